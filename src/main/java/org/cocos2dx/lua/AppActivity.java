/*
 * Forwards each lifecycle and system callback of the Cocos2d-x game activity to PluginWrapper,
 * always after the superclass call, so the plugins built in onCreate see the same events as the
 * activity. The mPaused flag turns Android's pause and resume pair into app background and
 * foreground events. onPause always reports background. onResume reports foreground only when a
 * pause came before it, so the first resume after launch sends none.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.PluginWrapper;

/**
 * The game's activity: creates the plugins that YouLongApplication registered and hands them each
 * callback, so login and share answers reach them through onActivityResult.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * False until the first onPause; onResume reads and resets it, so each background event is
	 * followed by at most one foreground event.
	 */
	private boolean mPaused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every other forward: PluginWrapper.onCreate builds the plugin list that
		// the other methods iterate. It clears that list first, so a recreated activity drops the
		// previous instance's plugins.
		PluginWrapper.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PluginWrapper.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginWrapper.onResume();
		if (mPaused) {
			mPaused = false;
			PluginWrapper.onAppForeground();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginWrapper.onPause();
		mPaused = true;
		PluginWrapper.onAppBackground();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginWrapper.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PluginWrapper.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PluginWrapper.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PluginWrapper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PluginWrapper.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PluginWrapper.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PluginWrapper.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PluginWrapper.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PluginWrapper.onBackPressed();
	}
}
