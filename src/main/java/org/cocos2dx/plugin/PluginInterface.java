/*
 * Defines the contract each plugin implements. onInit takes the plugin's parameter map, a
 * PluginWrapper listener and an orientation flag, and returns a boolean. The other methods mirror
 * Activity lifecycle callbacks, plus back-press and foreground/background notices.
 */
package org.cocos2dx.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

public interface PluginInterface {
	public boolean onInit(Map<String, String> pluginInfo, PluginWrapper.PluginWrapperListener listener, boolean orientation);

	public void setDebugMode(boolean debug);
	//生命周期处理
	public void onResume();
	public void onPause();
	public void onStart();
	public void onStop();
	public void onRestart();
	public void onDestroy();
	public void onRestoreInstanceState(Bundle savedInstanceState);
	public void onSaveInstanceState(Bundle outState);
	public void onWindowFocusChanged(boolean hasFocus);
	public void onConfigurationChanged(Configuration newConfig);
	public void onNewIntent(Intent intent);
	/**
	 * Has the same parameters as Activity.onActivityResult, so an Activity can pass its arguments
	 * through unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	// 按了返回键
	public void onBackPressed();
	// 程序回到前台
	public void onAppForeground();
	// 程序回到后台
	public void onAppBackground();
}
