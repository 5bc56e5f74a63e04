/*
 * Keeps one shared registry of plugin class names and uses reflection to check them and build
 * them. The caller must first pass the supported names to loadPluginClassName. After that,
 * isSupportMethod and initPlugin accept only types in that set. For each such type, the stored
 * class name is loaded with Class.forName. isSupportMethod scans the class's declared methods by
 * name. initPlugin calls its Activity constructor with the platform's current activity. Failures
 * are printed and give false or null rather than an exception.
 */
package com.zenranex.official.sdk.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 插件工厂类
 */
@SuppressLint("UseSparseArrays")
public class PluginFactory {

    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * one plugin set.
     */
    static private PluginFactory instance;

    /**
     * Each key equals its value, a fully qualified class name. The map is filled only by
     * loadPluginClassName, so until that runs every type is reported as unsupported.
     */
    private Map<String, String> supportedPlugins = new HashMap<String, String>();

    private PluginFactory() {

    }

    static public PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 判断是否支持指定的SDK插件类型
     *
     * @param type 插件类型
     * @return 支持返回true，否则返回false
     */
    private boolean isSupportPlugin(String type) {
        return supportedPlugins.containsKey(type);
    }

    /**
     * 根据插件类型获取插件对应的类名
     *
     * @param type 插件类型
     * @return 返回插件类名，未找到返回null
     */
    private String getPluginName(String type) {
        try {
            if (supportedPlugins.containsKey(type)) {
                return supportedPlugins.get(type);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * 判断SDK插件是否支持某个方法
     *
     * @param type       插件类型
     * @param methodName 方法名（不包含参数信息）
     */
    public boolean isSupportMethod(String type, String methodName) {
        boolean ret = false;
        try {
            if (!isSupportPlugin(type)) {
                Log.e("zenranexSDK", "The config of the ZenranexSDK is not support plugin type:" + type);
            } else {
                // Cannot be null here, because isSupportPlugin has already confirmed the key
                // exists.
                String className = getPluginName(type);

                JoySdkLogger.d("反射的类名：" + className);
                Class<?> cls = Class.forName(className);
                if (cls != null) {
                    // getDeclaredMethods lists only methods declared on this class, not inherited
                    // ones. Matching is by name alone, so any overload with that name counts as
                    // supported.
                    Method[] methods = cls.getDeclaredMethods();
                    for (Method method : methods) {
                        if (method.getName().equals(methodName)) {
                            ret = true;
                            break;
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // A listed name with no matching class is printed and reported as unsupported (false).
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 初始化某个平台的SDK插件
     *
     * @param type 平台类别
     * @return 所初始化的插件对象
     */
    public synchronized Object initPlugin(String type) {
        // Stays null for an unsupported type, a missing class or any constructor failure, so
        // callers must null-check the result.
        Object plugin = null;
        Class<?> pluginC = null;

        try {
            if (!isSupportPlugin(type)) {
                JoySdkLogger.e("The config of the ZenranexSDK is not support plugin type:" + type);
            } else {
                String className = getPluginName(type);

                JoySdkLogger.d("反射的类名：" + type);

                pluginC = Class.forName(className);
                try {
                    // The plugin class must declare a constructor taking exactly one Activity. Any
                    // reflection or constructor exception is printed and leaves plugin null.
                    Constructor<?> constructor = pluginC.getDeclaredConstructor(Activity.class);
                    plugin = constructor.newInstance(Locojoyplatform.getInstance().getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return plugin;
    }

    /**
     * 加载支持的插件类名
     */
    public void loadPluginClassName(List list) {
        // Each call replaces the whole supported set rather than adding to it.
        supportedPlugins.clear();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            // Each element must be a String, since any other type throws ClassCastException out of
            // this method. Duplicate names collapse into one entry.
            String val = (String) iter.next();
            supportedPlugins.put(val, val);
        }

        JoySdkLogger.d("supportedPlugins:" + supportedPlugins);
    }

}
