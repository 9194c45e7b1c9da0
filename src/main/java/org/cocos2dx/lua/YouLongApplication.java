/*
 * Prepares the application process at startup. MultiDex is installed first. Then one PluginInfo is
 * built for each plugin, from a plugin class name string, an empty parameter map and false, and
 * each is passed to PluginWrapper.addPluginInfo.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.plugin.PluginInfo;
import org.cocos2dx.plugin.PluginWrapper;

public class YouLongApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        
        // google play plugin
        Map<String, String> googlePlayParam = new HashMap<String, String>();
        PluginInfo googlePlayInfo = new PluginInfo("org.cocos2dx.plugin.pluginGooglPlay", googlePlayParam, false);
        // Plugins are passed on in the order written here: Google Play, Facebook, ylUtils, ylPush,
        // then FMC.
        PluginWrapper.addPluginInfo(googlePlayInfo);
        
        // facebook plugin
        Map<String, String> facebookParam = new HashMap<String, String>();
        PluginInfo facebookInfo = new PluginInfo("org.cocos2dx.plugin.pluginFaceBook", facebookParam, false);
        PluginWrapper.addPluginInfo(facebookInfo);

        // ylUtils plugin
        Map<String, String> ylUtilsParam = new HashMap<String, String>();
        PluginInfo ylUtilsInfo = new PluginInfo("org.cocos2dx.plugin.pluginYlUtils", ylUtilsParam, false);
        PluginWrapper.addPluginInfo(ylUtilsInfo);

        // ylPush plugin
        Map<String, String> ylPushParam = new HashMap<String, String>();
        PluginInfo ylPushInfo = new PluginInfo("org.cocos2dx.plugin.pluginYlPush", ylPushParam, false);
        PluginWrapper.addPluginInfo(ylPushInfo);

        // ylFMC plugin
        Map<String, String> ylFMCParam = new HashMap<String, String>();
        PluginInfo ylFMCInfo = new PluginInfo("org.cocos2dx.plugin.pluginFMC", ylFMCParam, false);
        PluginWrapper.addPluginInfo(ylFMCInfo);
        
    }

    // 把 DEX 拷贝释放到私有目录中
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Android calls attachBaseContext before onCreate, so MultiDex is in place before onCreate
        // refers to the plugin classes. It follows super.attachBaseContext so that the base
        // context is already attached.
        MultiDex.install(this);
    }
}
