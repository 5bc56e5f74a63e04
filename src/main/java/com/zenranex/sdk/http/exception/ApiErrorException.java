/*
 * Carries an SDK error code with its message and turns it into a JSON result string. The nested
 * enum lists fixed codes, and a lazily built code-to-enum map lets getResult prefer the enum's
 * message. Codes outside the enum fall back to the message given at construction. Constructors
 * taking an int read their super message from ApiErrorCodeTable, while getMessage returns only the
 * stored errorMessage.
 */
package com.zenranex.sdk.http.exception;

import com.zenranex.sdk.http.util.ApiErrorCodeTable;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiErrorException extends RequestException {

    /**
     * Built once on first lookup and guarded by the synchronized getErrorMessageOfCode; every enum
     * code is distinct, so no entry is overwritten.
     */
    private static Hashtable<Integer, ApiErrorType> errorMap;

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
        USER_BIND_ERROR(2005, "渠道绑定错误"),

        PAY_MIDDLE_ORDER_ERROR(3001, "中间件请求订单错误"),
        PAY_CHANNEL_ERROR(3002, "渠道支付错误");


        private int code;
        private String message;

        private ApiErrorType(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Returns null for any code not in the enum, for example 404 or 3000.
     */
    public static synchronized String getErrorMessageOfCode(int code) {
        if (errorMap == null) {
            errorMap = new Hashtable<Integer, ApiErrorType>();
            for (ApiErrorType aType : ApiErrorType.values()) {
                errorMap.put(aType.getCode(), aType);
            }
        }

        ApiErrorType theError = errorMap.get(code);
        return theError != null ? theError.getMessage() : null;
    }

    private int errorCode;
    private String errorMessage;
    private Object data;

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
     * Leaves errorMessage null, so getMessage returns null here, while getResult still finds the
     * message through the enum code.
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
        String result = getErrorMessageOfCode(errorCode);
        JSONObject obj = new JSONObject();
        JoySdkLogger.d(result);
        try {
            // Putting a null data removes the key, so the JSON has no data field unless data was
            // given.
            obj.put("data", data);
            obj.put("errorCode", errorCode);
            if (result == null) {
                // Reached only for codes outside the enum; with no stored message either, a fixed
                // literal is written.
                obj.put("errorMessage", errorMessage == null ? "haha" : errorMessage);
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
        return errorMessage;
    }
}
