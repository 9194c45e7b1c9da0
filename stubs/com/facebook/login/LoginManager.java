// Stand-in for Facebook's SDK and sign-in service: opens the login screen for a result, and
// turns the screen's answer (extras access_token and user_id, or error) into a login result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;

    private static LoginManager sInstance = null;

    private Collection<String> mPermissions = new ArrayList<String>();

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerScreen(REQUEST_CODE, new CallbackManager.Screen<LoginResult>(callback) {
            @Override
            protected LoginResult success(Intent data) {
                AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
                AccessToken.setCurrentAccessToken(token);
                // Reports every requested permission as granted and none as declined, whereas the
                // SDK derives them from the token it receives.
                return new LoginResult(token, new HashSet<String>(mPermissions), new HashSet<String>());
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        mPermissions = permissions;
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
