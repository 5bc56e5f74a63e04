package com.zenranex.sdk.module.active;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.http.exception.ApiErrorException;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * 激活码: asks the server whether the logged-in player is active; if not, shows the code dialog
 * until a good code is submitted or the player backs out, then calls back.
 */
public class LJActiveCode {
    private static LJActiveCode instance;

    public static LJActiveCode getInstance() {
        if (instance == null) {
            instance = new LJActiveCode();
        }
        return instance;
    }

    private Dialog dialog;
    private EditText codeEdit;
    private TextView errorText;
    private ActivieCodeCallback callback;

    public Boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 检查是否已激活
     */
    public void doActiveCodeCheck(ActivieCodeCallback callback) {
        this.callback = callback;
        HttpRequest httpRequest = LJModuleRequestFactory.createCheckActivieRequest(LJUrlConfig.getIsActiveUrl(),
                LJUserAPI.getInstance().getUserId(), LJSdkDataApi.getInstance().getActiveApiVersion());
        httpRequest.setResponseHandler(new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                JoySdkLogger.d("IsActive:" + content);
                try {
                    JSONObject data = new JSONObject(content.toString());
                    if (1 != data.getInt("code")) {
                        showDialog(ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_CHECK_ERROR);
                    } else if (1 == data.getInt("active")) {
                        onResult(true);
                    } else {
                        showDialog(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog(ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_CHECK_ERROR);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                showDialog(ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_CHECK_ERROR);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                showDialog(ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_CHECK_ERROR);
            }
        });
        httpRequest.start(LJSDK.getInstance().getHttpEngine());
    }

    /**
     * 提交激活码; an empty code only shows the tip.
     */
    private void submitActiveCode(String activeCode) {
        if (TextUtils.isEmpty(activeCode)) {
            errorText.setText(ResourceUtils.getResID(dialog.getContext(), "dialog_error_tip", "string"));
            return;
        }
        HttpRequest httpRequest = LJModuleRequestFactory.createSubmitActivieCodeRequest(LJUrlConfig.getSubmitActiveUrl(),
                LJUserAPI.getInstance().getUserId(), LJSdkDataApi.getInstance().getActiveApiVersion(), activeCode);
        httpRequest.setResponseHandler(new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                JoySdkLogger.d("Active:" + content);
                try {
                    JSONObject data = new JSONObject(content.toString());
                    if (1 == data.getInt("code")) {
                        onResult(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showError(ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_SUBMIT_ERROR);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                showError(ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_SUBMIT_ERROR);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                showError(ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_SUBMIT_ERROR);
            }
        });
        httpRequest.start(LJSDK.getInstance().getHttpEngine());
    }

    private void showDialog(ApiErrorException.ApiErrorType error) {
        Activity activity = LJSDK.getInstance().getContext();
        if (!isShowing()) {
            dialog = new Dialog(activity, ResourceUtils.getResID(activity, "activecode_dialog", "style"));
            View view = LayoutInflater.from(activity).inflate(ResourceUtils.getResID(activity, "dialog_active_code", "layout"), null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            codeEdit = (EditText) view.findViewById(ResourceUtils.getResID(activity, "dialog_active_code", "id"));
            errorText = (TextView) view.findViewById(ResourceUtils.getResID(activity, "dialog_active_error", "id"));
            view.findViewById(ResourceUtils.getResID(activity, "dialog_active_ok", "id")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitActiveCode(codeEdit.getText().toString().trim());
                }
            });
            view.findViewById(ResourceUtils.getResID(activity, "dialog_btn_clear", "id")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeEdit.setText("");
                    errorText.setText("");
                }
            });
            view.findViewById(ResourceUtils.getResID(activity, "dialog_btn_back", "id")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onResult(false);
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        onResult(false);
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
        showError(error);
    }

    private void showError(ApiErrorException.ApiErrorType error) {
        if (errorText != null) {
            errorText.setText(error == null ? "" : error.getCode() + ": " + error.getMessage());
        }
    }

    /**
     * Closes the dialog and calls back: false when the player backs out (取消激活码弹框).
     */
    private void onResult(boolean active) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ActivieCodeCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onCallback(active);
        }
    }
}
