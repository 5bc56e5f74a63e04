/*
 * Shows a popup page described by the launching Intent. onCreate parses the "popup" extra as JSON,
 * builds a RelativeLayout holding a single WebView, and loads the JSON's "url" into it. Each time
 * a page finishes loading, AlertWebViewClient hands the whole JSON back to the page through its
 * parseMessage function, so what is shown depends on both the URL and the JSON. A link using the
 * custom scheme tested in shouldOverrideUrlLoading closes the activity. onCreate sets the webView
 * and popupData fields before the client reads them.
 */
package com.tendcloud.tenddata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AlertActivity extends Activity
{
  public static final String POPUP_KEY = "popup";
  public static final String IS_IN_APP_KEY = "isinapp";
  public static final String SHOW_DURATION_KEY = "showduration";
  private String tag = "GameAlertActivity";
  private boolean isInApp = false;

  private long startTime = 0L;
  private WebView webView;
  private JSONObject popupData = null;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getIntent() != null) {
      // The literal key equals POPUP_KEY. A missing or empty string skips all setup, and this
      // branch does not call finish.
      String popupString = getIntent().getExtras().getString("popup");
      this.isInApp = getIntent().getExtras().getBoolean("isinapp");
      if ((popupString != null) && (!popupString.equals(""))) {
        try {
          // Any JSON or layout failure below finishes the activity rather than leave it open and
          // blank.
          this.popupData = new JSONObject(popupString);
          this.startTime = System.currentTimeMillis();
          // buildLayout returns null only if createRootLayout throws. If only the WebView fails,
          // the root layout still comes back, and loadContent's own catch absorbs the failure.
          RelativeLayout alertLayout = buildLayout(this.popupData);
          if (alertLayout != null) {
            setContentView(alertLayout);
            // The JSON must carry a "url" key; without it getString throws and the activity
            // finishes.
            loadContent(this.popupData.getString("url"));
          } else {
            finish(); } 
        }catch (Throwable t) {
          finish();
        }
      }
    }
  }

  protected void onResume()
  {
    super.onResume();
  }

  // No action is taken for talkingdata:// links.
  private void handleUrlAction(String actionString)
  {
  }

  @SuppressLint({"JavascriptInterface"})
  private void loadContent(String url)
  {
    try {
      // Settings are applied before loadUrl so the first load already runs with JavaScript
      // enabled, which the parseMessage call in onPageFinished needs.
      WebSettings webSetting = this.webView.getSettings();
      webSetting.setJavaScriptEnabled(true);
      webSetting.setDefaultTextEncodingName("utf-8");
      // LOAD_CACHE_ELSE_NETWORK serves a cached copy when one exists, even a stale one, and goes
      // to the network otherwise.
      webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

      // A transparent WebView lets the root layout's background show through.
      this.webView.setBackgroundColor(Color.TRANSPARENT);
      this.webView.setWebViewClient(new AlertWebViewClient());
      this.webView.loadUrl(url);
    } catch (Throwable t) {
    }
  }

  private RelativeLayout buildLayout(JSONObject campaignObj) {
    RelativeLayout rlTitle = null;
    try {
      rlTitle = createRootLayout();

      this.webView = new WebView(this);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      rlTitle.addView(this.webView, params);
    }
    catch (Throwable t) {
    }
    return rlTitle;
  }

  private RelativeLayout createRootLayout() {
    RelativeLayout rl = new RelativeLayout(this);
    try {
      rl.setBackgroundColor(65535);
      rl.setGravity(Gravity.CENTER);
      rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
    catch (Throwable t) {
    }
    return rl;
  }

  class AlertWebViewClient extends WebViewClient
  {
    AlertWebViewClient()
    {
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      try {
        // JSONObject.quote turns the JSON text into a quoted JavaScript string literal, so
        // parseMessage receives a string, e.g. {"a":1} arrives as "{\"a\":1}". This runs after
        // every finished page load in this WebView, not only the first.
        webView.loadUrl("javascript:parseMessage(" + JSONObject.quote(popupData.toString()) + ")");
      }catch (Throwable t) {
      }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      try {
        // Returning true stops the WebView from loading the custom-scheme URL, and the activity
        // closes. Any other URL returns false, so the WebView loads it normally.
        if ((url != null) && (url.startsWith("talkingdata://")))
        {
          handleUrlAction(url);
          finish();
          return true;
        }
      }
      catch (Throwable t)
      {
      }
      return false;
    }
  }
}
