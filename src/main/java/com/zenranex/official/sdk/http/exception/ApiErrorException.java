/*
 * Request exception carrying a numeric API error code, optional message text and an optional
 * payload, with an enum of known codes and their texts. getResult renders the error as a JSON
 * string with data, errorCode and errorMessage, preferring the enum text for known codes.
 * getMessage returns only the stored errorMessage, not the text given to the superclass.
 */
package com.zenranex.official.sdk.http.exception;

import com.zenranex.official.sdk.http.util.ApiErrorCodeTable;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiErrorException extends RequestException {

	public static enum ApiErrorType {

		SUCCESS(1, "成功"),

		NetworkError(400, "网络请求发生错误"),

		ServerError(500, "服务器拥堵,请稍候再试"),

		INIT_SERVERLIST_ERROR(1000, "初始化服务器列表错误"),

		INIT_CHANNEL_ERROR(1001, "初始化渠道SDK错误"),

		USER_LOGIN_ERROR(2000, "渠道登陆错误"),

		USER_MIDDLE_LOGIN_ERROR(2001, "中间件登陆错误"),

		USER_ACTIVE_CODE_CHECK_ERROR(2002, "检查激活码状态错误"),

		USER_ACTIVE_CODE_CANCEL_ERROR(2003, "取消激活码弹框,返回登陆失败"),

		USER_ACTIVE_CODE_SUBMIT_ERROR(2004, "激活码提交失败,返回登陆失败"),

		PAY_MIDDLE_ORDER_ERROR(3001, "中间件请求订单错误"), PAY_CHANNEL_ERROR(3002,
				"渠道支付错误");

		private int code;
		private String message;

		private ApiErrorType(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return this.code;
		}

		public String getMessage() {
			return this.message;
		}

	}

	private static Hashtable<Integer, ApiErrorType> errorMap;

	private int errorCode;
	private String errorMessage;
	private Object data;

	/**
	 * Returns null for a code with no enum constant. The map is built on the first call, and the
	 * class lock stops concurrent first calls from building it twice.
	 */
	public static synchronized String getErrorMessageOfCode(int code) {
		if (null == errorMap) {
			errorMap = new Hashtable<Integer, ApiErrorException.ApiErrorType>();
			for (ApiErrorType aType : ApiErrorType.values()) {
				errorMap.put(aType.getCode(), aType);
			}
		}

		ApiErrorType theError = errorMap.get(code);
		return (null != theError) ? theError.getMessage() : null;
	}

	/**
	 * errorMessage stays null here, so getMessage returns null even though the superclass received
	 * text from ApiErrorCodeTable.
	 */
	public ApiErrorException(int errorCode) {
		super(ApiErrorCodeTable.getErrorMessage(errorCode));
		this.errorCode = errorCode;
	}

	public ApiErrorException(int errorCode, String message) {
		super(ApiErrorCodeTable.getErrorMessage(errorCode));
		this.errorCode = errorCode;
		this.errorMessage = message;
	}

	public ApiErrorException(ApiErrorType type) {
		super(type.getMessage());
		this.errorCode = type.getCode();
		this.errorMessage = type.getMessage();
	}

	/**
	 * errorMessage is not set here, so getMessage returns null, although getResult still finds the
	 * text through the enum code.
	 */
	public ApiErrorException(ApiErrorType type, Object data) {
		super(type.getMessage());
		this.errorCode = type.getCode();
		this.data = data;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getResult() {
		String result = ApiErrorException.getErrorMessageOfCode(errorCode);

		JSONObject obj = new JSONObject();
		JoySdkLogger.d(result);
		try {
			// org.json drops a key whose value is null, so a null data leaves "data" out of the
			// output.
			obj.put("data", data);
			obj.put("errorCode", errorCode);
			// Unknown codes fall back to the stored message, or to a fixed placeholder when there
			// is none. For a known code such as 3002, the enum text is always used.
			if (null == result) {
				obj.put("errorMessage", (errorMessage == null) ? "haha"
						: errorMessage);
			} else {
				obj.put("errorMessage", result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	public String getMessage() {
		return this.errorMessage;
	}

}
