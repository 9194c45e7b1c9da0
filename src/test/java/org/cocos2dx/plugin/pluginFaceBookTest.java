/*
 * Drives pluginFaceBook's static Lua-facing methods against an AppActivity started before each
 * test, with Facebook answered by the classes under stubs. Each screen the plugin opens is taken
 * from the ShadowActivity queue and answered with receiveResult, which travels through AppActivity
 * and PluginWrapper to the plugin. The tests read the effects from ShadowLog lines of the Lua
 * bridge, AppEventsLogger and the plugin, from System.out for graph data, and from the current
 * AccessToken. The graph holds Ann (id 1, friends 2 and 9) and Bob (id 2).
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.lua.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The game's Lua calls to pluginFaceBook, answered by the Facebook screens through AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class pluginFaceBookTest {
    /**
     * Lua receives this for an error answer from the login screen and also for a profile request
     * that the graph refuses.
     */
    private static final String LOGIN_ERROR = "callLuaGlobalFunctionWithString M_HandleLoginError "
            + "{\"LoginType\":\"Facebook\",\"msg\":\"error\"}";
    /**
     * shareType 2 with a url is shared as a link; sharePicksWhatTheJsonAllows covers type 2
     * without a url and type 3.
     */
    private static final String LINK = "{\"shareType\":2,\"word\":\"hi\",\"url\":\"https://game.test\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppActivity activity;
    private ShadowActivity screens;

    @Before
    public void launch() {
        // Ann's friend 9 is never added, so her friend list holds Bob alone, as
        // friendsAndBatchArePrinted expects.
        GraphRequest.addUser("1", "Ann", "fb.test/ann", "2", "9");
        GraphRequest.addUser("2", "Bob", "fb.test/bob");
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        screens = shadowOf(activity);
    }

    /** Answers the screen opened last for a result, which must be of the given action. */
    private Intent answer(String action, int resultCode, Intent data) {
        // Taking the request off the queue means each screen is answered once; an empty queue
        // gives null and a NullPointerException here.
        Intent request = screens.getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        screens.receiveResult(request, resultCode, data);
        return request;
    }

    private void loginAs(String userId) {
        // LoginManager builds the token from these two extras and makes it current; the user id
        // must exist in the graph for the profile request to succeed.
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "token-" + userId).putExtra("user_id", userId));
    }

    /**
     * Builds the bridge log line for a call on a Lua handle: lua(5, "x") gives
     * "callLuaFunctionWithString 5 x".
     */
    private static String lua(int handle, String value) {
        return "callLuaFunctionWithString " + handle + " " + value;
    }

    @Test
    public void loginAnswersLuaWithProfileAndReleasesHandle() {
        pluginFaceBook.loginFacebook(5, "");
        // peek leaves the request queued, so loginAs can still answer it.
        Intent request = screens.peekNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("public_profile"), request.getStringArrayListExtra("permissions"));
        loginAs("1");

        // The answer renames the graph's name to displayName and adds the token that loginAs
        // supplied; the handle is released after its single answer.
        assertEquals(Arrays.asList(
                lua(5, "{\"id\":\"1\",\"displayName\":\"Ann\",\"userToken\":\"token-1\"}"),
                "releaseLuaFunction 5"), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void loginErrorLogsOutAndTellsLua() {
        // Handle 0 gets no bridge call on success: the expected logs in these tests begin with the
        // later call's handle.
        pluginFaceBook.loginFacebook(0);
        loginAs("1");
        assertNotNull(AccessToken.getCurrentAccessToken());

        pluginFaceBook.loginFacebook(6);
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        // After the error the plugin has logged out, so this share finds no token and opens the
        // login screen instead of the share dialog.
        pluginFaceBook.share(4, LINK);

        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(LoginManager.ACTION_LOGIN, screens.getNextStartedActivityForResult().intent.getAction());
        assertEquals(Arrays.asList(LOGIN_ERROR), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void profileRequestErrorIsALoginError() {
        pluginFaceBook.loginFacebook(5);
        // User 404 is not in the graph, so the me request fails. Lua gets a login error even
        // though the screen answered RESULT_OK.
        loginAs("404");

        assertEquals(Arrays.asList(LOGIN_ERROR), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void logoutDropsTheCurrentToken() {
        pluginFaceBook.loginFacebook(0);
        loginAs("1");

        // Logging out tells Lua nothing (the bridge log stays empty), and the next share must log
        // in again.
        pluginFaceBook.loginFBOut(3, "");
        pluginFaceBook.share(4, LINK);

        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(LoginManager.ACTION_LOGIN, screens.getNextStartedActivityForResult().intent.getAction());
        assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
    }

    @Test
    public void shareLinkAnswersLuaOnce() {
        pluginFaceBook.loginFacebook(0);
        loginAs("1");

        pluginFaceBook.share(7, LINK);
        Intent request = answer(ShareDialog.ACTION_SHARE, Activity.RESULT_OK, new Intent());
        // A second answer to the same request must not reach Lua again; the expected log has one
        // success and one release for handle 7.
        screens.receiveResult(request, Activity.RESULT_OK, new Intent());

        // The link title comes from the helper library's app_name string, not from the JSON.
        assertEquals(activity.getString(com.example.libFaceBookHelper.R.string.app_name), request.getStringExtra("title"));
        assertEquals("hi", request.getStringExtra("description"));
        assertEquals("https://game.test", request.getStringExtra("url"));
        assertEquals(Arrays.asList(lua(7, "success"), "releaseLuaFunction 7"), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void sharePhotoFile() throws Exception {
        File file = folder.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4 x 4 PNG to disk, so the plugin can load filePath into the Bitmap it
            // shares.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pluginFaceBook.loginFacebook(0);
        loginAs("1");

        pluginFaceBook.share(8, "{\"shareType\":1,\"word\":\"\",\"url\":\"\",\"filePath\":\"" + file + "\"}");
        // A cancelled share answers Lua with onCancel and still releases the handle.
        Intent request = answer(ShareDialog.ACTION_SHARE, Activity.RESULT_CANCELED, null);

        assertTrue(request.getParcelableExtra("photo") instanceof Bitmap);
        assertEquals(Arrays.asList(lua(8, "onCancel"), "releaseLuaFunction 8"), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void shareAndInviteWithoutTokenReplayOnceAfterLogin() {
        pluginFaceBook.share(7, LINK);
        pluginFaceBook.share(8, LINK);
        pluginFaceBook.invateFriend(9, "{\"appLinkUrl\":\"https://fb.test/app\"}");
        // Each of the three calls opened a login screen. Two are discarded, and loginAs answers
        // the third, which logs in for all of them.
        screens.getNextStartedActivityForResult();
        screens.getNextStartedActivityForResult();
        loginAs("1");

        Map<String, Intent> opened = new HashMap<String, Intent>();
        for (ShadowActivity.IntentForResult started; (started = screens.getNextStartedActivityForResult()) != null; ) {
            // put returning null means no action was opened twice. Of the two pending shares only
            // one is replayed, and the log below shows it is handle 8, the later one.
            assertNull(opened.put(started.intent.getAction(), started.intent));
        }
        assertEquals(2, opened.size());
        assertEquals("https://fb.test/app", opened.get(AppInviteDialog.ACTION_INVITE).getStringExtra("app_link_url"));
        screens.receiveResult(opened.get(ShareDialog.ACTION_SHARE), Activity.RESULT_OK, new Intent());

        // Using the token again must not replay the pending calls a second time, so the queue
        // stays empty.
        pluginFaceBook.getUserData();

        assertNull(screens.getNextStartedActivityForResult());
        assertEquals(Arrays.asList(lua(8, "success"), "releaseLuaFunction 8"), logs("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void friendsAndBatchArePrinted() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The graph callbacks print to System.out, so it is swapped for a buffer and restored in
        // finally even if a call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            pluginFaceBook.batchGetUserData();
            pluginFaceBook.loginFacebook(0);
            loginAs("1");
            // Discards whatever the batch printed before login, so only the logged-in calls are
            // checked.
            printed.reset();
            pluginFaceBook.getFriendData();
            pluginFaceBook.batchGetUserData();
        } finally {
            System.setOut(console);
        }

        // The friend list prints only Bob, then the batch prints Ann's own data and its
        // completion; the printed JSON escapes each / as \/.
        assertEquals(Arrays.asList(
                "pluginFaceBookHelpermy data {\"id\":\"2\",\"name\":\"Bob\",\"link\":\"fb.test\\/bob\"}",
                "pluginFaceBookHelpermy data {\"id\":\"1\",\"name\":\"Ann\",\"link\":\"fb.test\\/ann\"}",
                "pluginFaceBookHelperonBatchCompleted"), Arrays.asList(printed.toString().split("\n")));
    }

    @Test
    public void appEventsAreLogged() {
        // Each call yields one AppEventsLogger line below, in order, except ET_Unknown, which logs
        // nothing: 12 calls, 11 lines.
        pluginFaceBook.logFacebookEvent("3");
        pluginFaceBook.logFacebookEvent("task1", "guide");
        pluginFaceBook.logFacebookEvent("1", "sku", "gold", "USD", "0.99");
        pluginFaceBook.logFacebookEvent();
        pluginFaceBook.onEvent("open_shop");
        pluginFaceBook.onEventFinshGuide();
        // PriceAmountMicros counts millionths: 4990000 / 1000000 gives the 4.99 EUR purchase.
        pluginFaceBook.facebookEvent("ET_Recharge", "", "{\"PriceAmountMicros\":4990000,\"currency_type\":\"EUR\"}");
        pluginFaceBook.facebookEvent("ET_RechargeCount", "recharge_count", "");
        pluginFaceBook.facebookEvent("ET_Level", "", "{\"level\":\"7\"}");
        pluginFaceBook.facebookEvent("ET_LoadRes", "load_res", "");
        pluginFaceBook.facebookEvent("ET_Other", "other", "");
        pluginFaceBook.facebookEvent("ET_Unknown", "unknown", "");

        assertEquals(Arrays.asList(
                "logEvent fb_mobile_level_achieved Bundle[{fb_level=3}]",
                "logEvent fb_mobile_tutorial_completion Bundle[{fb_content_type=guide, fb_content_id=task1}]",
                "logPurchase 0.99 USD",
                "logEvent fb_mobile_activate_app Bundle[{LoginEvent=LoginOK}]",
                "logEvent open_shop null",
                "logEvent fb_mobile_tutorial_completion Bundle[{GuideFinsh=SUCCESS}]",
                "logPurchase 4.99 EUR",
                "logEvent recharge_count null",
                "logEvent fb_mobile_level_achieved Bundle[{fb_level=7}]",
                "logEvent load_res null",
                "logEvent other null"), logs("AppEventsLogger"));
        assertTrue(logs("pluginFaceBookHelper").contains("log Purchased event000000000000000"));
    }

    @Test
    public void chargeIsRecordedAndItsPriceReadFromText() {
        // onChargeRequest only records the pending item in mCurDetails and logs no purchase, as
        // the final assertion shows.
        pluginFaceBook.onChargeRequest("sku", "Gold", 12.5, "USD", 100, "gp");
        assertEquals("sku", pluginFaceBook.mCurDetails.sku);
        assertEquals(12.5, pluginFaceBook.mCurDetails.price, 0);

        pluginFaceBook.onChargeSuccess("sku", "{\"price\":\"$1,299.00\",\"currency\":\"USD\"}");

        // The US-style "$1,299.00" and the European-style "1.299,00 €" both come out as 1299.0 in
        // the purchase log.
        pluginFaceBook.onChargeSuccess("sku", "{\"price\":\"1.299,00 €\",\"currency\":\"EUR\"}");

        assertEquals(Arrays.asList("logPurchase 1299.0 USD", "logPurchase 1299.0 EUR"), logs("AppEventsLogger"));
    }

    @Test
    public void printHashKeyLogsEachSignature() throws Exception {
        byte[] certificate = {1, 2, 3};
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature(certificate)};

        pluginFaceBook.printHashKey();

        // SHA names SHA-1 here. The plugin's logged hash ends in a newline that this Base64
        // encoder does not add, hence the appended "\n".
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA").digest(certificate));
        assertEquals(Arrays.asList(hash + "\n"), logs("KeyHash:"));
    }

    @Test
    public void sharePicksWhatTheJsonAllows() {
        pluginFaceBook.loginFacebook(0);
        loginAs("1");

        // Without a url, shareType 2 falls back to the game's store page; shareType 3 opens no
        // screen at all.
        pluginFaceBook.share(2, "{\"shareType\":2,\"word\":\"w\"}");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game",
                screens.getNextStartedActivityForResult().intent.getStringExtra("url"));
        pluginFaceBook.share(3, "{\"shareType\":3,\"word\":\"w\",\"url\":\"https://game.test\"}");
        assertNull(screens.getNextStartedActivityForResult());
    }

    @Test
    public void badPricesAndCurrencies() {
        pluginFaceBook.onChargeSuccess("sku", "{\"price\":\"free\",\"currency\":\"USD\"}");
        pluginFaceBook.onChargeSuccess("sku", "{\"price\":\"1.00\",\"currency\":\"XYZ\"}");
        // An unreadable price and an unknown currency each give one plugin log line instead of
        // throwing, and non-JSON level data gives an empty fb_level.
        pluginFaceBook.facebookEvent("ET_Level", "", "not json");
        assertEquals(Arrays.asList("logEvent fb_mobile_level_achieved Bundle[{fb_level=}]"), logs("AppEventsLogger"));
        assertEquals(2, logs("pluginFaceBookHelper").size());
        try {
            // The same unknown currency that onChargeSuccess only logged escapes here as
            // IllegalArgumentException.
            pluginFaceBook.facebookEvent("ET_Recharge", "", "{\"PriceAmountMicros\":1,\"currency_type\":\"XYZ\"}");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A non-numeric price in the five-argument form throws NumberFormatException to the
            // caller.
            pluginFaceBook.logFacebookEvent("1", "sku", "gold", "USD", "abc");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
