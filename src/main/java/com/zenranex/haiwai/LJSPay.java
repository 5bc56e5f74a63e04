/*
 * Payment adapter that forwards purchases and Google Play queries to the LJSSDK singleton, which
 * reports every outcome back through LJSDK.onPayResult.
 */
package com.zenranex.haiwai;

import android.app.Activity;

import com.zenranex.sdk.adapter.LJPayAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class LJSPay extends LJPayAdapter {

  /**
   * The activity is not kept here; all payment state lives in the LJSSDK singleton.
   */
  public LJSPay(Activity context) { }

  @Override
  public void pay(HashMap<String, Object> map) {
    super.pay(map);
    LJSSDK.getInstance().pay(map);
  }

  @Override
  public boolean isSupportMethod(String methodName) {
    boolean isSupported = false;
    try {
      Class<?> cname = getClass();
      if (cname != null) {
        // getDeclaredMethods lists only methods declared in this class, so names such as pay or
        // querySkus report true, while anything inherited only from LJPayAdapter reports false; a
        // null name matches nothing.
        Method[] methods = cname.getDeclaredMethods();
        for (Method me : methods) {
          if (me.getName().equals(methodName)) {
            isSupported = true;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isSupported;
  }

  /**
   * Google query sku
   *
   * @param skuId
   */
  @Override
  public void querySkuDetailsAsync(String paymentID, String skuId) {
    LJSSDK.getInstance().querySkuDetailsAsync(paymentID, skuId);
  }

  /**
   * Google Pay restore order
   */
  @Override
  public void queryMissingOrder(ArrayList<String> skus) {
    LJSSDK.getInstance().queryMissingOrder(skus);
  }

  /**
   * Query goods
   *
   * @param skus
   */
  @Override
  public void querySkus( String paymentID, ArrayList<String> skus) {
    LJSSDK.getInstance().querySkus(paymentID, skus);
  }

}
