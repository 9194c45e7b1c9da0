// Stand-in for Facebook's SDK and share service: opens the share screen for a result with the
// content in the intent; the screen's answer reaches the callback through the CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int REQUEST_CODE = 0xFB02;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always true here and the type is ignored; the SDK checks whether a dialog for that content
     * can be shown.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerScreen(REQUEST_CODE, new CallbackManager.Screen<Sharer.Result>(callback) {
            @Override
            protected Sharer.Result success(Intent data) {
                // Ignores data, unlike the SDK, whose result carries the post id.
                return new Sharer.Result();
            }
        });
    }

    public void show(ShareLinkContent content) {
        activity.startActivityForResult(new Intent(ACTION_SHARE)
                .putExtra("title", content.title)
                .putExtra("description", content.description)
                .putExtra("url", content.url.toString()), REQUEST_CODE);
    }

    public void show(SharePhotoContent content) {
        activity.startActivityForResult(new Intent(ACTION_SHARE).putExtra("photo", content.photo.bitmap), REQUEST_CODE);
    }
}
