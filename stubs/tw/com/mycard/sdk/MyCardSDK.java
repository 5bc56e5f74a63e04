package tw.com.mycard.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for MyCard's payment SDK and its payment service (neither can be had here). The
 * payment screen ({@link MyCardPayActivity}) is started for an auth code that the game server got
 * for an order; it answers UNPAID unless a test has called {@link #payNextPayment()}. The trades
 * paid so far are what MyCard's service would confirm to a game server ({@link #isPaid}).
 */
public class MyCardSDK {
    public static final int PAYMENT_REQUEST_CODE = 9999;
    public static final String PAYMENT_RESULT = "PaymentResult";
    static final String EXTRA_AUTH_CODE = "authCode", EXTRA_SANDBOX = "sandbox";

    private static final Set<String> paidAuthCodes = new HashSet<String>();
    private static boolean nextPaid;

    private final Activity activity;

    public MyCardSDK(Activity activity) {
        this.activity = activity;
    }

    /** Opens the payment screen; its result comes back with PAYMENT_REQUEST_CODE. */
    public void startPayActivityForResult(boolean sandbox, String authCode) {
        // The payment screen here never reads sandbox, so both values act alike; MyCard uses it to
        // choose its test or live service.
        Intent intent = new Intent(activity, MyCardPayActivity.class)
                .putExtra(EXTRA_AUTH_CODE, authCode)
                .putExtra(EXTRA_SANDBOX, sandbox);
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /** Called by a test only: the next payment screen takes the payment. */
    public static synchronized void payNextPayment() {
        nextPaid = true;
    }

    /** MyCard's answer to a game server asking whether the trade of this auth code was paid. */
    public static synchronized boolean isPaid(String authCode) {
        return paidAuthCodes.contains(authCode);
    }

    static synchronized boolean pay(String authCode) {
        if (!nextPaid || authCode == null) {
            return false;
        }
        nextPaid = false;
        paidAuthCodes.add(authCode);
        return true;
    }

    /** Forgets the trades and the pending payment (a test's clean start). */
    public static synchronized void reset() {
        paidAuthCodes.clear();
        nextPaid = false;
    }
}
