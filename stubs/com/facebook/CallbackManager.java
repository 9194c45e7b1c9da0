// Stand-in for Facebook's SDK: hands each screen's activity result to the callback registered
// for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * A Facebook screen's answer: RESULT_OK is a success unless the data carries an "error",
     * any other result a cancel.
     */
    public abstract static class Screen<T> {
        private final FacebookCallback<T> callback;

        protected Screen(FacebookCallback<T> callback) {
            this.callback = callback;
        }

        protected abstract T success(Intent data);

        void answer(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onSuccess(success(data));
            }
        }
    }

    private final Map<Integer, Screen<?>> screens = new HashMap<Integer, Screen<?>>();

    public void registerScreen(int requestCode, Screen<?> screen) {
        screens.put(requestCode, screen);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Screen<?> screen = screens.get(requestCode);
        if (screen == null) {
            return false;
        }
        screen.answer(resultCode, data);
        return true;
    }
}
