/*
 * Shows a dialog with no title and one button that logs in again with the token and login type
 * Locojoyplatform currently holds. It is kept as one lazily built instance on Locojoyplatform's
 * activity. It consumes a back event with repeat count 0 and ignores outside touches. Dismissal
 * runs clear, dropping the instance and Dialog so the next getInstance builds a fresh one.
 */
package com.zenranex.official.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.ResourceUtils;

/**
 * token 登陆界面
 */
public class ModuleTokenLoginDialog {
    private static ModuleTokenLoginDialog instance;

    public static ModuleTokenLoginDialog getInstance() {
        if (instance == null) {
            synchronized (ModuleTokenLoginDialog.class) {
                if (instance == null) {
                    instance = new ModuleTokenLoginDialog();
                }
            }
        }
        return instance;
    }

    Dialog dialog;
    Button tokenLoginBtn;

    public ModuleTokenLoginDialog() {
        dialog = new Dialog(Locojoyplatform.getInstance().getActivity());
        View view = LayoutInflater.from(Locojoyplatform.getInstance().getActivity()).inflate(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "dialog_module_zenranex_token_login", "layout"), null);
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
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        tokenLoginBtn = (Button) view.findViewById(ResourceUtils.getResID(Locojoyplatform.getInstance().getActivity(), "module_login_token_bt", "id"));
        tokenLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("ModuleTokenLoginDialog onClick");
                LJZenranexPlugin.getInstance().tokenLogin(Locojoyplatform.getInstance().getActivity(), Locojoyplatform.getInstance().getToken(), Locojoyplatform.getInstance().getIsloginType());
            }
        });

    }

    public void clear() {
        if (instance != null) {
            instance = null;
            dialog = null;
        }
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    /**
     * Acts whenever dialog is set, without checking whether the activity is finishing; hide keeps
     * the instance, so a later show reuses the same Dialog.
     */
    public void hide() {
        if (dialog != null)
            dialog.hide();
    }

    /**
     * Dismissing fires the listener set in the constructor, which clears the singleton.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public Boolean isShowing() {
        if (dialog != null && !Locojoyplatform.getInstance().getActivity().isFinishing())
            return dialog.isShowing();
        return false;
    }


}
