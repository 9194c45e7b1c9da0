/*
 * Starts AppActivity under Robolectric and checks the start-up path end to end. The registered
 * plugin classes that are absent show up as PluginWrapper warnings, and a cancelled Facebook login
 * comes back through onActivityResult to Lua. Every check reads ShadowLog through the logs helper,
 * which pluginFaceBookTest also imports.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.plugin.pluginFaceBook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start in its host: YouLongApplication registers the plugins, AppActivity creates them,
 * and the game's Lua side logs in through pluginFaceBook.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Collects the messages logged under one tag, in logging order.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startCreatesFacebookPluginAndHandsItActivityResults() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof YouLongApplication);
        // The list is compared as a whole, in registration order. Any extra skipped class or
        // changed message fails the test, and the classes not listed here were found.
        assertEquals(Arrays.asList(
                "plugin not in the app, skipped: org.cocos2dx.plugin.pluginGooglPlay",
                "plugin not in the app, skipped: org.cocos2dx.plugin.pluginYlUtils",
                "plugin not in the app, skipped: org.cocos2dx.plugin.pluginYlPush",
                "plugin not in the app, skipped: org.cocos2dx.plugin.pluginFMC"), logs("PluginWrapper"));

        // The expected bridge log has no call on this handle 4: a cancelled login reaches Lua only
        // through the global M_HandleLoginError.
        pluginFaceBook.loginFacebook(4);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data is what CallbackManager turns into the login callback's
        // onCancel.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("callLuaGlobalFunctionWithString M_HandleLoginError "
                + "{\"LoginType\":\"Facebook\",\"msg\":\"cancle\"}"), logs("Cocos2dxLuaJavaBridge"));
    }
}
