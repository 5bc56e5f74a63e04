/*
 * Shows a dialog, with no title and not closed by outside touches, that offers Google and Facebook
 * account binding. It is kept as one lazily built instance tied to the activity Locojoyplatform
 * held when it was built. Each button gets a fixed id from Contans so onClick can switch on it,
 * and a button is hidden when its plugin reports it is not in use. Clicks pass a time gate stored
 * under "login_btn_type" before reaching a plugin. Dismissing the dialog runs clear, which drops
 * both the instance and its Dialog, so the next getInstance inflates a fresh one.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.Contans;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.utils.DateUtils;
import com.zenranex.sdk.utils.ResourceUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.Date;

/**
 * 绑定界面 dialog
 */
public class ModuleBindViewDialog implements View.OnClickListener {

    private static ModuleBindViewDialog instance;

    /**
     * Double-checked lazy creation; the constructor needs Locojoyplatform's activity already set,
     * since it builds the Dialog and inflates the layout on it.
     */
    public static ModuleBindViewDialog getInstance() {
        if (instance == null) {
            synchronized (ModuleBindViewDialog.class) {
                if (instance == null) {
                    instance = new ModuleBindViewDialog();
                }
            }
        }
        return instance;
    }

    Dialog dialog;

    public ModuleBindViewDialog() {
        dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
        View view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_bind_view", "layout"), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除dialog的标题栏
        // An empty BitmapDrawable replaces the window's default background, so only the inflated
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clear();
            }
        });
        Button googleLoginBtn = (Button) view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_bind_google_bt", "id"));
        // The layout id is replaced with Contans.LJVIEWID_01 so the switch in onClick can match
        // it; the Facebook button gets LJVIEWID_02 the same way.
        googleLoginBtn.setId(Contans.LJVIEWID_01);
        Button facebookLoginBtn = (Button) view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_bind_facebook_bt", "id"));
        facebookLoginBtn.setId(Contans.LJVIEWID_02);

        googleLoginBtn.setOnClickListener(this);
        facebookLoginBtn.setOnClickListener(this);

        if (!LJFacebookPlugin.getInstance().isPlugin()) {
            facebookLoginBtn.setVisibility(View.GONE);
        }
        if (!LJGooglePlugin.getInstance().isPlugin()) {
            googleLoginBtn.setVisibility(View.GONE);
        }

    }

    public void show() {
        if (dialog != null)
            dialog.show();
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


    /**
     * Returns false whenever dialog is null or the activity is finishing, without asking the
     * Dialog.
     */
    public Boolean isShowing() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing())
            return dialog.isShowing();
        return false;
    }

    /**
     * Also reached from the dismiss listener; after it runs, this object is detached and its show,
     * hide and dismiss do nothing because dialog is null.
     */
    public void clear() {
        if (instance != null) {
            instance = null;
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The timestamp key is the same one the login dialogs use, so a click in any of them
        // starts the window for all; when DateUtils.getOffectSecond reports 3 or less for the
        // stored time and now, the click is only logged.
        long checkLoginTime = SPUtils.getLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type");
        long second = DateUtils.getOffectSecond(checkLoginTime, new Date().getTime());
        if (second <= 3L) {
            System.out.println("点击n次了");
        } else {
            System.out.println("点击第一次");
            // The time is stored before dispatch, so the gate holds even if the plugin call
            // throws.
            SPUtils.saveLong(Locojoyplatform.getInstance().getActivity(), "login_btn_type", new Date().getTime());
            switch (v.getId()) {
                case Contans.LJVIEWID_01:
                    LJGooglePlugin.getInstance().googlePlusBind();
                    break;
                case Contans.LJVIEWID_02:
                    LJFacebookPlugin.getInstance().bind();
                    break;
            }
        }
    }

}
