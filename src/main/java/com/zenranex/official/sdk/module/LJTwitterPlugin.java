/*
 * Lazily created singleton in front of an optional Twitter component loaded by PluginFactory;
 * until init sets it, every delegating call does nothing. Login, bind and sharing record
 * PluginAction.TWITTER before delegating, while logout and onActivityResult delegate without
 * changing the action.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.ITwitterListener;

import java.util.HashMap;

public class LJTwitterPlugin {
    ITwitterListener twitterComponent;

    /**
     * Overwrites any earlier component; a loaded object that does not implement ITwitterListener
     * makes the cast throw.
     */
    public void init() {
        twitterComponent = (ITwitterListener) PluginFactory.getInstance().initPlugin(ITwitterListener.PLUGIN_TYPE);
    }

    /**
     * Returns the same lazily created instance; the public instance field can also be replaced
     * directly.
     */
    public static LJTwitterPlugin getInstance() {
        if (null == instance) {
            instance = new LJTwitterPlugin();
        }
        return instance;
    }

    public static LJTwitterPlugin instance;

    public Boolean isPlugin() {
        return null == twitterComponent ? false : true;
    }


    public void login() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.TWITTER);
            twitterComponent.login();
        }
    }

    public void bind() {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.TWITTER);
            twitterComponent.bind();
        }
    }


    public void shared(HashMap<String, Object> object) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.TWITTER);
            twitterComponent.shared(object);
        }
    }

    public void logout() {
        if (isPlugin()) {
            twitterComponent.logout();
        }
    }

    /**
     * Forwards results whatever action is recorded, so routing activity results to this plugin is
     * up to the caller.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isPlugin()){
            twitterComponent.onActivityResult(requestCode, resultCode, data);
        }
    }

}
