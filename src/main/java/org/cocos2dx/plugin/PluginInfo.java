package org.cocos2dx.plugin;

import java.util.Map;

/**
 * One plugin to create: its class name, the parameters its onInit gets and the flag passed with them.
 */
public class PluginInfo {
	final String className;
	final Map<String, String> params;
	final boolean flag;

	public PluginInfo(String className, Map<String, String> params, boolean flag) {
		this.className = className;
		this.params = params;
		this.flag = flag;
	}
}
