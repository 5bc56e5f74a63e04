/*
 * Intercepts success messages carrying parsed JSON: a body with an "error" member becomes an
 * ApiErrorException failure, otherwise a nested object goes on as the success payload, and every
 * other message passes through unchanged.
 */
package com.zenranex.official.sdk.http.handler;

import android.os.Message;

import com.zenranex.official.sdk.http.exception.ApiErrorException;

import org.json.JSONObject;

public class ApiResponseHandler extends JsonResponseHandler {

    @Override
    protected void sendMessage(Message msg) {
        if (msg.what == 0) {
            JSONObject json = (JSONObject) msg.obj;
            if (json.has("error")) {
                // optInt and optString fall back to 0 and an empty string when those fields are
                // missing.
                int errorCode = json.optJSONObject("error").optInt("errorCode");
                String errorMessage =json.optJSONObject("error").optString("message");
                sendFailureMessage(new ApiErrorException(errorCode, errorMessage));
            } else {
                json = json.optJSONObject("");
                super.sendMessage(obtainMessage(0, json));
            }
        } else {
            super.sendMessage(msg);
        }
    }
}
