/*
 * Share adapter that passes share and info-lookup maps to LJSSDK, where the map's "type" entry
 * picks the plugin call; results return through LJSDK's share callbacks.
 */
package com.zenranex.haiwai;

import android.app.Activity;

import com.zenranex.sdk.abstraction.IShare;

import java.lang.reflect.Method;
import java.util.HashMap;

public class LJShare implements IShare {

  public LJShare(Activity context) {
    System.out.println("com.zenranex.haiwai.LJShare");
  }


  @Override
  public boolean isSupportMethod(String methodName) {
    boolean isSupported = false;
    try {
      Class<?> cname = getClass();
      if (cname != null) {
        // Only methods declared here count, so share, getMsg and isSupportMethod are found, but
        // anything inherited is not.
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

  @Override
  public void share(HashMap<String, Object> map) {
    System.out.println("share(");
    LJSSDK.getInstance().share(map);
  }

  @Override
  public void getMsg(HashMap<String, Object> map) {
    System.out.println("getMsg( ");
    LJSSDK.getInstance().getMsg(map);
  }
}
