// Stand-in for Facebook's SDK: the error a Facebook screen answered with.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
