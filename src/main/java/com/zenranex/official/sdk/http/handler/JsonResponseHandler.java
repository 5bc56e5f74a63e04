/*
 * Parses a raw response body into a JSONObject and sends it through sendMessage as a success
 * message with what 0, so subclasses that override sendMessage receive parsed JSON; a body that
 * fails to parse becomes an InvalidateResponseException failure instead.
 */
package com.zenranex.official.sdk.http.handler;

import com.zenranex.official.sdk.http.ResponseHandler;
import com.zenranex.official.sdk.http.exception.InvalidateResponseException;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler extends ResponseHandler {

    @Override
    protected void sendSuccessMessage(String responseBody) {
        try {
            JoySdkLogger.d(responseBody);
            JSONObject json = new JSONObject(responseBody);
            sendMessage(obtainMessage(0, json));
        } catch (JSONException e) {
            sendFailureMessage(new InvalidateResponseException(e));
        }
    }
}
