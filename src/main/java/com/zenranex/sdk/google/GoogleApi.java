/*
 * Holds, in one process-wide instance, which operation the current Google flow belongs to, and
 * turns a helper's success or failure report into the matching platform call. Google records the
 * action right after starting a flow; each report resets it to NONE, so a second report for the
 * same flow, or one with no action set, reaches nobody.
 */
package com.zenranex.sdk.google;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.JoySdkLogger;

public class GoogleApi {

    public static GoogleApi instance;

    /**
     * Created lazily on the first call and kept for the life of the process.
     */
    public static GoogleApi getInstance() {
        if (null == instance) {
            instance = new GoogleApi();
        }
        return instance;
    }

    Action mPendingAction = Action.NONE;

    public enum Action {
        NONE, LOGIN, BIND, UNBIND
    }

    public void setAction(Action mPendingAction) {
        this.mPendingAction = mPendingAction;
    }

    public void loginToZenranexThirdVerify(int loginType, String userId) {
        JoySdkLogger.d("Google userId:" + userId);
        if (mPendingAction == Action.LOGIN) {
            LJZenranexPlugin.getInstance().loginThird(loginType, userId);
        } else if (mPendingAction == Action.BIND) {
            // Bind and unbind also pass the platform's current user ID, read when the report
            // arrives.
            LJZenranexPlugin.getInstance().bindThird(loginType, userId, Locojoyplatform.getInstance().getUserID());
        } else if (mPendingAction == Action.UNBIND) {
            LJZenranexPlugin.getInstance().unBindThird(loginType, userId, Locojoyplatform.getInstance().getUserID());
        }
        cleanloginResultType();
    }

    public void loginToError(int loginType, String error) {
        if (mPendingAction == Action.LOGIN) {
            Locojoyplatform.getInstance().onLoginResult(false, loginType, error);
        } else if (mPendingAction == Action.BIND) {
            Locojoyplatform.getInstance().onBindResult(false, loginType, error);
        } else if (mPendingAction == Action.UNBIND) {
            // A failed unbind goes through onBindResult, the same callback as a failed bind.
            Locojoyplatform.getInstance().onBindResult(false, loginType, error);
        }

        cleanloginResultType();
    }

    public void cleanloginResultType() {
        if (mPendingAction != Action.NONE) {
            mPendingAction = Action.NONE;
        }
    }


    /**
     * Only stored and returned here; it reads 0 until setLoginOrBindType is called.
     */
    private int mLoginOrBindType;

    public void setLoginOrBindType(int loginType){
        mLoginOrBindType = loginType;
    }

    public int getLoginOrBindType(){
        return mLoginOrBindType;
    }
}
