/*
 * Keeps plugin registrations in a static map and the live plugin objects in a static list.
 * addPluginInfo must run before onCreate, which instantiates each registration by reflection;
 * every forwarding method then walks the list in registration order. Both collections are static,
 * so every activity in the process shares them, and each onCreate replaces the list with fresh
 * instances.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the registered plugins, creates them with the activity and hands each callback on to them.
 */
public class PluginWrapper {
	private static final String TAG = "PluginWrapper";

	public interface PluginWrapperListener {
	}

	/**
	 * Keyed by class name, so a plugin registered again replaces its earlier entry.
	 */
	private static final Map<String, PluginInfo> sPluginInfos = new LinkedHashMap<String, PluginInfo>();
	/**
	 * Filled only by onCreate, in the map's insertion order. Re-registering a class keeps its
	 * original position in the LinkedHashMap, so its plugin keeps its place in the callback order.
	 */
	private static final List<PluginInterface> sPlugins = new ArrayList<PluginInterface>();

	public static void addPluginInfo(PluginInfo info) {
		sPluginInfos.put(info.className, info);
	}

	/**
	 * Creates each registered plugin through its (Context, Bundle) constructor. A class that is not
	 * in the app is skipped.
	 */
	public static void onCreate(Activity activity, Bundle savedInstanceState) {
		// Dropping the earlier instances first means an activity created again gets one plugin per
		// registration, not duplicates.
		sPlugins.clear();
		for (PluginInfo info : sPluginInfos.values()) {
			try {
				// The class must implement PluginInterface and have a public (Context, Bundle)
				// constructor, since getConstructor finds only public ones. The activity is passed
				// as the Context, and savedInstanceState is null on a first launch.
				PluginInterface plugin = (PluginInterface) Class.forName(info.className)
						.getConstructor(Context.class, Bundle.class).newInstance(activity, savedInstanceState);
				// The second argument is always null here. A plugin joins the list only after
				// onInit returns, so an exception from onInit propagates out of onCreate and that
				// plugin is never added.
				plugin.onInit(info.params, null, info.flag);
				sPlugins.add(plugin);
			} catch (ClassNotFoundException e) {
				// AppActivityTest compares these messages word for word, one for each registered
				// class that is absent.
				Log.w(TAG, "plugin not in the app, skipped: " + info.className);
			} catch (ReflectiveOperationException e) {
				// Any other reflection failure aborts onCreate, and with it the activity's
				// creation; examples are a missing constructor, an abstract class, or a
				// constructor that threw (InvocationTargetException). Plugins created before the
				// failure stay in the list.
				throw new RuntimeException(e);
			}
		}
	}

	public static void onStart() {
		for (PluginInterface plugin : sPlugins) plugin.onStart();
	}

	public static void onResume() {
		for (PluginInterface plugin : sPlugins) plugin.onResume();
	}

	public static void onPause() {
		for (PluginInterface plugin : sPlugins) plugin.onPause();
	}

	public static void onStop() {
		for (PluginInterface plugin : sPlugins) plugin.onStop();
	}

	public static void onRestart() {
		for (PluginInterface plugin : sPlugins) plugin.onRestart();
	}

	public static void onDestroy() {
		for (PluginInterface plugin : sPlugins) plugin.onDestroy();
	}

	public static void onNewIntent(Intent intent) {
		for (PluginInterface plugin : sPlugins) plugin.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PluginInterface plugin : sPlugins) plugin.onActivityResult(requestCode, resultCode, data);
	}

	public static void onSaveInstanceState(Bundle outState) {
		for (PluginInterface plugin : sPlugins) plugin.onSaveInstanceState(outState);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		for (PluginInterface plugin : sPlugins) plugin.onRestoreInstanceState(savedInstanceState);
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		for (PluginInterface plugin : sPlugins) plugin.onWindowFocusChanged(hasFocus);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		for (PluginInterface plugin : sPlugins) plugin.onConfigurationChanged(newConfig);
	}

	public static void onBackPressed() {
		for (PluginInterface plugin : sPlugins) plugin.onBackPressed();
	}

	public static void onAppForeground() {
		for (PluginInterface plugin : sPlugins) plugin.onAppForeground();
	}

	public static void onAppBackground() {
		for (PluginInterface plugin : sPlugins) plugin.onAppBackground();
	}
}
