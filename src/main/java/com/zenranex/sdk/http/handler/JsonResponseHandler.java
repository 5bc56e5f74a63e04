/*
 * Parses a successful HTTP body as a JSON object and passes it on as a success message; a body
 * that is not a JSON object becomes a failure carrying InvalidateResponseException.
 */
package com.zenranex.sdk.http.handler;

import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.http.exception.InvalidateResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler extends ResponseHandler {

    @Override
    protected void sendSuccessMessage(String responseBody) {
        try {
        	System.out.println(responseBody);
        	JSONObject json = new JSONObject(responseBody);
            // This dispatches to any subclass override, so ApiResponseHandler can turn an object
            // with an error field into a failure.
            this.sendMessage(this.obtainMessage(SUCCESS_MESSAGE, json));
        } catch (JSONException e) {
            this.sendFailureMessage(new InvalidateResponseException(e));
        }
    }
}
