package tw.com.mycard.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for MyCard's payment screen: it answers at once for the auth code it was started
 * with (unpaid unless a test paid it) and closes. The answer is MyCard's result JSON:
 * returnCode "1" when the screen worked, payResult "3" when paid, "0" when not.
 */
public class MyCardPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String authCode = getIntent().getStringExtra(MyCardSDK.EXTRA_AUTH_CODE);
        boolean paid = MyCardSDK.pay(authCode);
        try {
            JSONObject result = new JSONObject();
            result.put("returnCode", authCode == null ? "0" : "1");
            result.put("returnMsg", paid ? "paid" : "not paid");
            result.put("payResult", paid ? "3" : "0");
            result.put("authCode", authCode);
            if (paid) {
                result.put("myCardTradeNo", "MC" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            }
            setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(MyCardSDK.PAYMENT_RESULT, result.toString()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
