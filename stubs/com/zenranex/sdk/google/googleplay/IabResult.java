package com.zenranex.sdk.google.googleplay;

/**
 * Stand-in for the in-app billing helper's IabResult (Google Play billing can't be had here): a
 * response code of the billing service and its message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        String desc = IabHelper.getResponseDesc(response);
        mMessage = message == null || message.trim().length() == 0 ? desc : message + " (response: " + desc + ")";
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
