// Stand-in for Facebook's SDK: a photo post of one picture.
package com.facebook.share.model;

public class SharePhotoContent {
    public final SharePhoto photo;

    private SharePhotoContent(SharePhoto photo) {
        this.photo = photo;
    }

    public static class Builder {
        private SharePhoto photo;

        public Builder addPhoto(SharePhoto photo) {
            this.photo = photo;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photo);
        }
    }
}
