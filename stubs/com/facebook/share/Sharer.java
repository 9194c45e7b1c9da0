// Stand-in for Facebook's SDK: the result type of a share.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
