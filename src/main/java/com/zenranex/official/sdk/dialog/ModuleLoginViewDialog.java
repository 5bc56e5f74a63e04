/*
 * Shows the login choices (guest, Google, Facebook) in a dialog with no title that floats at the
 * top centre of the screen at full screen width, with its vertical offset set by the caller. The
 * layout is picked by the activity's orientation when the instance is built, while the window
 * feature and content view are applied on the first show only. A back event with repeat count 0 is
 * consumed and outside touches are ignored. Button clicks pass the "login_btn_type" time gate
 * before calling the matching plugin login. Dismissal runs clear, so the next getInstance builds a
 * new dialog and layout.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.Contans;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.sdk.utils.ResourceUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.Date;

/**
 * 登陆界面 dialog
 */
public class ModuleLoginViewDialog implements View.OnClickListener {

    private static ModuleLoginViewDialog instance;

    public static ModuleLoginViewDialog getInstance() {
        if (instance == null) {
            synchronized (ModuleLoginViewDialog.class) {
                if (instance == null) {
                    instance = new ModuleLoginViewDialog();
                }
            }
        }
        return instance;
    }

    View view;
    /**
     * Created in the field initializer, which runs before the constructor body, so
     * Locojoyplatform's activity must be set before getInstance.
     */
    Dialog dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
    private LinearLayout mFloatLayout;
    private WindowManager.LayoutParams wmParams;
    /**
     * 用于控制窗口显示的窗口管理者对象
     */
    private WindowManager mWindowManager;
    public ModuleLoginViewDialog() {

        // Only landscape and portrait inflate a layout; any other orientation value leaves view
        // null.
        if (Locojoyplatform.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_login_landscape_view", "layout"), null);
        } else if (Locojoyplatform.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_login_view", "layout"), null);
        }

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
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        initView(view);

    }

    /**
     * The parameter shadows the mFloatLayout field; the buttons are looked up in the view passed
     * in, and the field is not touched.
     */
    private void initView(View mFloatLayout) {
        Button guestLoginBtn = (Button) mFloatLayout.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_guest_bt", "id"));
        guestLoginBtn.setId(Contans.LJVIEWID_01);
        guestLoginBtn.setOnClickListener(this);


        Button googleLoginBtn = (Button) mFloatLayout.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_google_bt", "id"));
        googleLoginBtn.setId(Contans.LJVIEWID_02);
        googleLoginBtn.setOnClickListener(this);


        Button facebookLoginBtn = (Button) mFloatLayout.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_facebook_bt", "id"));
        facebookLoginBtn.setId(Contans.LJVIEWID_03);
        facebookLoginBtn.setOnClickListener(this);


        if (!LJFacebookPlugin.getInstance().isPlugin()) {//是否使用facebook
            facebookLoginBtn.setVisibility(View.GONE);
        }
        if (!LJGooglePlugin.getInstance().isPlugin()) {//是否使用googleplus
            googleLoginBtn.setVisibility(View.GONE);
        }

    }

    /**
     * With top gravity, y places the dialog's centre at resolvingPower hundredths of the display
     * height; for example, a 1920 px display, resolvingPower 50 and a measured height of 400 give
     * y = (1920/100)*50 - 200 = 19*50 - 200 = 750, since integer division drops the .2.
     */
    public void show(int resolvingPower) {
        if (dialog != null) {

            // The window is set up on the first show only: requestWindowFeature has to come
            // before setContentView, which gives view its parent.
            if (view.getParent() == null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除dialog的标题栏
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                dialog.setContentView(view);
            }
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);//漂浮到屏幕顶部中间

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // Width is the full display width in pixels; measure(0, 0) passes UNSPECIFIED for both
            // dimensions, so the height is the layout's natural height.
            lp.width = Locojoyplatform.getInstance().getActivity().getResources().getDisplayMetrics().widthPixels;
            view.measure(0, 0);
            lp.height = view.getMeasuredHeight();
            lp.y = (Locojoyplatform.getInstance().getActivity().getWindowManager().getDefaultDisplay().getHeight() / 100) * resolvingPower - lp.height / 2;

            dialogWindow.setDimAmount(0.3f);
            dialog.show();

            // Applied after show so that each call's size and offset are set on the shown window.
            dialogWindow.setAttributes(lp);
        }
    }

    public void hide() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing())
            dialog.hide();
    }

    public void dismiss() {
        // While the activity is finishing the dialog is left to go with it, but the singleton is
        // dropped all the same, so the next getInstance builds on the activity current then.
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing())
            dialog.dismiss();
        else if (dialog != null)
            clear();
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
        // Same three-second gate as the bind dialogs; the stored time is updated only when a click
        // passes.
        long checkLoginTime = SPUtils.getLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type");
        long second = DateUtils.getOffectSecond(checkLoginTime, new Date().getTime());
        if (second <= 3L) {
            System.out.println("点击n次了");
        } else {
            System.out.println("点击第一次");
            SPUtils.saveLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type", new Date().getTime());
            // Each case matches an id set in initView, so the layout's own ids never reach this
            // switch.
            switch (v.getId()) {
                case Contans.LJVIEWID_01:
                    LJZenranexPlugin.getInstance().quickLogin(Locojoyplatform.getInstance().getActivity());
                    break;
                case Contans.LJVIEWID_02:
                    LJGooglePlugin.getInstance().googlePlusLogin();
                    break;
                case Contans.LJVIEWID_03:
                    LJFacebookPlugin.getInstance().login();
                    break;
            }
        }
    }

}
