/*
 * Lazily created singleton in front of an optional Facebook component loaded by PluginFactory.
 * init must run first: until it sets the component, isPlugin is false and every delegating call
 * silently does nothing. Most calls record PluginAction.FACEBOOK on the Locojoyplatform singleton
 * before delegating, overwriting whatever action was recorded last. logout and onActivityResult
 * only delegate.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IFacebookListener;

import java.util.HashMap;

public class LJFacebookPlugin {
    /**
     * Null until init loads a component; isPlugin and every delegating method test it.
     */
    IFacebookListener facebookComponent;

    /**
     * Replaces any earlier component, so calling it again reloads it; if the factory returns null
     * the wrapper stays inactive, and the cast throws ClassCastException if the loaded object does
     * not implement IFacebookListener.
     */
    public void init() {
        facebookComponent = (IFacebookListener) PluginFactory.getInstance().initPlugin(IFacebookListener.PLUGIN_TYPE);

    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards; the
     * public instance field can also be read or replaced directly.
     */
    public static LJFacebookPlugin getInstance() {
        if (null == instance) {
            instance = new LJFacebookPlugin();
        }
        return instance;
    }

    public static LJFacebookPlugin instance;

    public Boolean isPlugin() {
        return null == facebookComponent ? false : true;
    }

    /**
     * Unlike the other delegating calls, this records the action after login returns, so anything
     * login does synchronously still sees the action recorded before.
     */
    public void login() {
        if (isPlugin()) {
            facebookComponent.login();
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
        }
    }

    public void bind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.bind();
        }
    }

    public void unBind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.unBind();
        }
    }

    public void getMyInfo() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.getMyInfo();
        }
    }

    public void getTaggableFriends() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.getTaggableFriends();
        }
    }

    public void getFriends(String id) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.getFriends(id);
        }
    }

    public void getMyInviteFriends(String requestId) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.getMyInviteFriends(requestId);
        }
    }

    public void shareFacebookLink(HashMap<String, Object> object) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.shareFacebookLink(object);
        }
    }

    public void shareFacebookGame(HashMap<String, Object> object) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.shareFacebookGame(object);
        }
    }

    public void shareFacebookPhoto(HashMap<String, Object> params) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.shareFacebookPhoto(params);
        }
    }

    /**
     * The public name differs from the component method: invite forwards to inviteFriend.
     */
    public void invite(HashMap<String, Object> object) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.FACEBOOK);
            facebookComponent.inviteFriend(object);
        }
    }

    /**
     * Leaves the recorded plugin action unchanged.
     */
    public void logout() {
        if (isPlugin()) {
            facebookComponent.logout();
        }
    }

    /**
     * Forwards activity results whatever plugin action is recorded; the caller decides when to
     * route them here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (isPlugin()) {
            facebookComponent.onActivityResult(requestCode, resultCode,data);
        }
    }
}
