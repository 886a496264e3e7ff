/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform): what a share sends, a link or
 * an image.
 */
package com.wx.platform.model;

import android.graphics.Bitmap;

public class WXShareContent {
    private String contentUrl;
    private Bitmap bitmap;

    public String getContentUrl() {
        return contentUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final WXShareContent content = new WXShareContent();

        public Builder setContentUrl(String contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            content.bitmap = bitmap;
            return this;
        }

        public WXShareContent build() {
            return content;
        }
    }
}
