/*
 * Shows a dialog with guest, Google and Facebook buttons that either log in or bind an account,
 * depending on the CheckLoginAndBindType passed to show. It is built once per instance on
 * Locojoyplatform's activity. When the login type is EXPRESS, initView reads the stored login
 * result to gray out buttons for accounts already bound, and it hides buttons for unused plugins.
 * On each accepted click, onClick rereads the same result to decide whether a bind request goes to
 * a plugin or only a toast is shown. type must be set through show before a click, or the Google
 * and Facebook buttons do nothing; dismissing runs clear, dropping the instance.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.Contans;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.official.sdk.utils.JOYToastUtils;
import com.zenranex.sdk.utils.ResourceUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他登陆或绑定界面 dialog
 */
public class ModuleCheckLoginAndBindDialog implements View.OnClickListener {

    private static ModuleCheckLoginAndBindDialog instance;

    public static ModuleCheckLoginAndBindDialog getInstance() {
        if (instance == null) {
            synchronized (ModuleCheckLoginAndBindDialog.class) {
                if (instance == null) {
                    instance = new ModuleCheckLoginAndBindDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Chosen per show call: LOGIN sends Google and Facebook clicks to the plugin login calls, and
     * BIND sends them to the bind calls after checking the stored bind flags.
     */
    public enum CheckLoginAndBindType {
        LOGIN, BIND;
    }

    /**
     * Kept as fields because initView changes their background and visibility after the
     * constructor has looked them up.
     */
    private Button guestLoginBtn;
    private Button googleLoginBtn;
    private Button facebookLoginBtn;

    Dialog dialog;

    public ModuleCheckLoginAndBindDialog() {
        System.out.println("ModuleCheckLoginAndBindDialog()");
        dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
        View view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_login_and_bind", "layout"), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除dialog的标题栏
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clear();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // In the EXPRESS login type every key goes to default handling, so back cancels
                // the dialog and the dismiss listener clears the singleton; otherwise a back event
                // with repeat count 0 is consumed and the dialog stays.
                if (LoginOrBindType.EXPRESS == Locojoyplatform.getInstance().getIsloginType()) {// 此登录类型下回退键按默认处理
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        guestLoginBtn = (Button) view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_guest_bt", "id"));
        guestLoginBtn.setOnClickListener(this);
        // The id is overwritten after the listener is attached; onClick reads the id at click
        // time, so this order does not matter.
        guestLoginBtn.setId(Contans.LJVIEWID_01);
        googleLoginBtn = (Button) view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_google_bt", "id"));
        googleLoginBtn.setOnClickListener(this);
        googleLoginBtn.setId(Contans.LJVIEWID_02);
        facebookLoginBtn = (Button) view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_facebook_bt", "id"));
        facebookLoginBtn.setOnClickListener(this);
        facebookLoginBtn.setId(Contans.LJVIEWID_03);

        // Runs only after all three button fields are assigned, since it may change each of them.
        initView();

    }

    private void initView() {
        //获取登录类型
        if (LoginOrBindType.EXPRESS == Locojoyplatform.getInstance().getIsloginType()) {// 游客登陆消失，已绑定的按钮置灰
            guestLoginBtn.setVisibility(View.GONE);
            // The result is read as JSON with a "bind" object holding "facebook", "google" and
            // "googleplus" strings; all three are read before any background changes, so a missing
            // key throws JSONException, which is caught and leaves all three buttons unchanged.
            try {
                String loginRusultStr = Locojoyplatform.getInstance().getLoginResult();
                if (!TextUtils.isEmpty(loginRusultStr)) {
                    JSONObject loginRusultObject = new JSONObject(loginRusultStr);
                    JSONObject bindJSONObject = loginRusultObject.getJSONObject("bind");
                    String isBindFacebook = bindJSONObject.getString("facebook");
                    String isBindGoogle = bindJSONObject.getString("google");
                    String isBindGoogleplus = bindJSONObject.getString("googleplus");
                    // A flag counts as bound only when it equals "1"; for example, "0" or "" leave
                    // the button's background alone.
                    if (!TextUtils.isEmpty(isBindFacebook) && "1".equals(isBindFacebook)) {
                        facebookLoginBtn.setBackgroundResource(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "gray_shape_bg", "drawable"));
                    }
                    // Either the "google" or the "googleplus" flag grays the single Google button.
                    if (!TextUtils.isEmpty(isBindGoogle) && "1".equals(isBindGoogle)) {
                        googleLoginBtn.setBackgroundResource(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "gray_shape_bg", "drawable"));
                    }
                    if (!TextUtils.isEmpty(isBindGoogleplus) && "1".equals(isBindGoogleplus)) {
                        googleLoginBtn.setBackgroundResource(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "gray_shape_bg", "drawable"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These checks run for every login type, so an unused plugin's button is hidden even if it
        // was just grayed.
        if (!LJFacebookPlugin.getInstance().isPlugin()) {//是否使用facebook
            facebookLoginBtn.setVisibility(View.GONE);
        }
        if (!LJGooglePlugin.getInstance().isPlugin()) {//是否使用googleplus
            googleLoginBtn.setVisibility(View.GONE);
        }
    }

    private CheckLoginAndBindType type;

    /**
     * type stays set until the next show, so a click uses whichever mode the latest show call set.
     */
    public void show(CheckLoginAndBindType type) {
        this.type = type;
        if (dialog != null)
            dialog.show();
    }

    public void hide() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing())
            dialog.hide();
    }

    /**
     * While the activity is finishing, nothing is done here, so the instance and its Dialog are
     * kept and clear is not run.
     */
    public void dismiss() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing())
            dialog.dismiss();
    }


    public Boolean isShowing() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing())
            return dialog.isShowing();
        return false;
    }

    public void clear() {
        if (instance != null) {
            instance = null;
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Shares the "login_btn_type" timestamp with the other dialogs; when
            // DateUtils.getOffectSecond reports 3 or less for it and now, the click is only
            // logged.
            long checkLoginTime = SPUtils.getLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type");
            long second = DateUtils.getOffectSecond(checkLoginTime, new Date().getTime());
            if (second <= 3L) {
                System.out.println("点击n次了");
            } else {
                System.out.println("点击第一次");
                // The new time is saved before the JSON is parsed, so a click that fails on a
                // malformed result still blocks clicks for the next few seconds.
                SPUtils.saveLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type", new Date().getTime());
                String isBindFacebook = null;
                String isBindGoogle = null;
                String isBindGoogleplus = null;
                // Without a stored result the three flags stay null, so a BIND click goes straight
                // to the plugin's bind call.
                String loginRusultStr = Locojoyplatform.getInstance().getLoginResult();
                if (!TextUtils.isEmpty(loginRusultStr)) {
                    System.out.println("获取存储的登陆信息");
                    JSONObject loginRusultObject = new JSONObject(loginRusultStr);
                    JSONObject bindJSONObject = loginRusultObject.getJSONObject("bind");
                    isBindFacebook = bindJSONObject.getString("facebook");
                    isBindGoogle = bindJSONObject.getString("google");
                    isBindGoogleplus = bindJSONObject.getString("googleplus");
                }
                switch (v.getId()) {
                    case Contans.LJVIEWID_01:
                        System.out.println("LJVIEWID_01");
                        // The guest button logs in the same way in both modes.
                        LJZenranexPlugin.getInstance().quickLogin(Locojoyplatform.getInstance().getActivity());
                        break;
                    case Contans.LJVIEWID_02:
                        System.out.println("LJVIEWID_02");
                        if (type == CheckLoginAndBindType.LOGIN) {
                            LJGooglePlugin.getInstance().googlePlusLogin();
                        } else if (type == CheckLoginAndBindType.BIND) {
                            // With type BIND, a "1" in either the "google" or the "googleplus"
                            // flag shows the bind_toast_text string instead of binding; for
                            // example, google "0" with googleplus "1" still gives the toast.
                            if (!TextUtils.isEmpty(isBindGoogle) && "1".equals(isBindGoogle)) {
                                Activity activity = Locojoyplatform.getInstance().getActivity();
                                JOYToastUtils.showToast(activity, activity.getString(ResourceUtils.getResID(activity, "bind_toast_text", "string")));
                            } else if (!TextUtils.isEmpty(isBindGoogleplus) && "1".equals(isBindGoogleplus)) {
                                Activity activity = Locojoyplatform.getInstance().getActivity();
                                JOYToastUtils.showToast(activity, activity.getString(ResourceUtils.getResID(activity, "bind_toast_text", "string")));
                            } else {
                                LJGooglePlugin.getInstance().googlePlusBind();
                            }
                        }
                        break;
                    case Contans.LJVIEWID_03:
                        System.out.println("LJVIEWID_03");
                        if (type == CheckLoginAndBindType.LOGIN) {
                            LJFacebookPlugin.getInstance().login();
                        } else if (type == CheckLoginAndBindType.BIND) {
                            // Facebook has a single flag: "1" shows the same toast, and anything
                            // else starts the bind.
                            if (!TextUtils.isEmpty(isBindFacebook) && "1".equals(isBindFacebook)) {
                                Activity activity = Locojoyplatform.getInstance().getActivity();
                                JOYToastUtils.showToast(activity, activity.getString(ResourceUtils.getResID(activity, "bind_toast_text", "string")));
                            } else {
                                LJFacebookPlugin.getInstance().bind();
                            }
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            // A parse failure skips the switch entirely, so no login or bind starts for that
            // click, the guest button included.
            e.printStackTrace();
        }
    }
}
