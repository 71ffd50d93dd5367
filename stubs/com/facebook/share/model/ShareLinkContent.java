// Stand-in for Facebook's link share content: keeps the title and link; description and image link are dropped.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final String mContentTitle;
    private final Uri mContentUrl;

    private ShareLinkContent(Builder builder) {
        mContentTitle = builder.mContentTitle;
        mContentUrl = builder.mContentUrl;
    }

    public String getContentTitle() {
        return mContentTitle;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public static class Builder {
        private String mContentTitle;
        private Uri mContentUrl;

        public Builder setContentTitle(String title) {
            mContentTitle = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            return this;
        }

        public Builder setContentUrl(Uri url) {
            mContentUrl = url;
            return this;
        }

        public Builder setImageUrl(Uri url) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
