/*
 * Lazily created singleton in front of an optional Google component loaded by PluginFactory. Until
 * init sets the component, isPlugin is false, every delegating call does nothing and
 * getGoogleGameApiClient returns null. Before delegating, most calls record a PluginAction on
 * Locojoyplatform that names the Google flow: GOOGLEAUTH, GOOGLEPLUS, GOOGLEGAME, GOOGLEACCOUNT or
 * GOOGLEPAY. onActivityResult instead receives the action from its caller and passes it on with
 * the result codes.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IGoogleListener;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;

import java.util.ArrayList;
import java.util.HashMap;

public class LJGooglePlugin {

    /**
     * Null until init loads a component; every method checks it through isPlugin.
     */
    IGoogleListener googleComponent;

    /**
     * Overwrites any earlier component; a factory result that does not implement IGoogleListener
     * makes the cast throw ClassCastException.
     */
    public void init() {
        googleComponent = (IGoogleListener) PluginFactory.getInstance().initPlugin(IGoogleListener.PLUGIN_TYPE);
    }

    /**
     * Returns the same lazily created instance on every call; the public instance field can also
     * be read or replaced directly.
     */
    public static LJGooglePlugin getInstance() {
        if (null == instance) {
            instance = new LJGooglePlugin();
        }
        return instance;
    }

    public static LJGooglePlugin instance;

    public Boolean isPlugin() {
        return null == googleComponent ? false : true;
    }

    /**
     * Each login and its matching bind record the same action (GOOGLEAUTH here, and likewise
     * GOOGLEPLUS, GOOGLEGAME and GOOGLEACCOUNT), so the recorded action alone does not tell a
     * login from a bind.
     */
    public void googleAuthLogin() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEAUTH);
            googleComponent.googleAuthLogin();
        }
    }

    public void googlePlusLogin() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.googlePlusLogin();
        }
    }

    public void googlePlusShare() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.googlePlusLogin();
        }
    }

    public void googleGameLogin() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEGAME);
            googleComponent.googleGameLogin();
        }
    }

    public void googleAccountLogin() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEACCOUNT);
            googleComponent.googleAccountLogin();
        }
    }

    public void googleAccountBind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEACCOUNT);
            googleComponent.googleAccountBind();
        }
    }

    /**
     * Records GOOGLEPAY before starting the purchase; the three query methods below set the same
     * action, but only after their call returns.
     */
    public void googlePay(HashMap<String, Object> params) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
            googleComponent.googlePay(params);
        }
    }

    /**
     * Sets no action itself; the caller supplies the action that travels with the result codes.
     */
    public void onActivityResult(Locojoyplatform.PluginAction mPluginAction, int requestCode, int resultCode, Intent data) {
        if (isPlugin()) {
            googleComponent.onActivityResult(mPluginAction, requestCode, resultCode, data);
        }
    }

    public void googleAuthBind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEAUTH);
            googleComponent.googleAuthBind();
        }
    }

    public void googlePlusBind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.googlePlusBind();
        }
    }

    public void googleGameBind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEGAME);
            googleComponent.googleGameBind();
        }
    }

    /**
     * Google内购
     */
    public void querySkus(ArrayList<String> productID, PayQuerySkuDetailsFinishedListener mListener) {
        // The query runs before GOOGLEPAY is recorded, so a listener fired synchronously inside
        // querySkus still sees the earlier action.
        if (isPlugin()) {
            googleComponent.querySkus(productID,mListener);
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
        }
    }

    /**
     * Google内购
     */
    public void querySkuDetailsAsync(String productID, PayQuerySkuDetailsFinishedListener mListener) {
        if (isPlugin()) {
            googleComponent.querySkuDetailsAsync(productID,mListener);
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
        }
    }

    /**
     * Google内购
     */
    public void queryMissingOrder(ArrayList<String> mProductIDList ,LJZenranexPlugin.PayResultCallback mCallback) {
        // Same order as querySkus: the missing-order query runs first, then GOOGLEPAY is recorded;
        // mCallback is handed to the component unchanged.
        if (isPlugin()) {
            googleComponent.queryMissingOrder(mProductIDList,mCallback);
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPAY);
        }
    }
    /**
     * Leaves the recorded action as it was.
     */
    public void logout() {
        if (isPlugin()) {
            googleComponent.logout();
        }
    }

    /**
     * Always records GOOGLEPLUS, whichever Google sign-in kind was bound.
     */
    public void unBind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.unBind();
        }
    }

    /**
     * Returns null both when no component is loaded and whenever the component itself returns
     * null; the result is untyped.
     */
    public Object getGoogleGameApiClient() {
        return isPlugin() ? googleComponent.getGoogleGameApiClient() : null;
    }

    /**
     * Link sharing and photo sharing both record GOOGLEPLUS and pass the params map to the
     * component.
     */
    public void shareGooglePlusLink(HashMap<String, Object> params) {
        if (isPlugin()){
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.googlePlusShareLink(params);
        }
    }

    public void shareGooglePlusPhoto(HashMap<String, Object> params) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.GOOGLEPLUS);
            googleComponent.googlePlusSharePhoto(params);
        }
    }

}
