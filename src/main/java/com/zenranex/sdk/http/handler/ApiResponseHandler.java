package com.zenranex.sdk.http.handler;

import android.os.Message;

import com.zenranex.sdk.http.exception.ApiErrorException;

import org.json.JSONObject;

public class ApiResponseHandler extends JsonResponseHandler {

    /**
     * Only what == 0 (the success message from JsonResponseHandler) is inspected. Any other
     * message passes through unchanged.
     */
    @Override
    protected void sendMessage(Message msg) {
        // We try to analyse the data of the specific field here to filter the
        // error data for the convenience of the invoking
        // @see ApiErrorException
        if (msg.what == SUCCESS_MESSAGE) {
            JSONObject json = (JSONObject) msg.obj;
            // A top-level "error" object turns a successful HTTP reply into a failure. A missing
            // errorCode becomes 0.
            if (json.has("error")) {
                int errorCode = json.optJSONObject("error").optInt("errorCode");
                String errorMessage = json.optJSONObject("error").optString("message");
                this.sendFailureMessage(new ApiErrorException(errorCode, errorMessage));
            } else {
                // Any other body is the payload and goes on whole.
                super.sendMessage(this.obtainMessage(SUCCESS_MESSAGE, json));
            }
        } else {
            super.sendMessage(msg);
        }
    }
}
