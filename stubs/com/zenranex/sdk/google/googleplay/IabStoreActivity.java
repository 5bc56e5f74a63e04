package com.zenranex.sdk.google.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Google Play's purchase screen: it answers at once with the store's result for the
 * purchase it was started for (unpaid unless a test paid it) and closes.
 */
public class IabStoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Intent answer = IabStore.get(this).buy(request.getStringExtra(IabStore.EXTRA_SKU),
                    request.getStringExtra(IabStore.EXTRA_TYPE), request.getStringExtra(IabStore.EXTRA_PAYLOAD));
            boolean paid = answer.getIntExtra(IabHelper.RESPONSE_CODE, -1) == IabHelper.BILLING_RESPONSE_RESULT_OK;
            setResult(paid ? RESULT_OK : RESULT_CANCELED, answer);
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent().putExtra(IabHelper.RESPONSE_CODE, IabHelper.BILLING_RESPONSE_RESULT_ERROR));
        }
        finish();
    }
}
