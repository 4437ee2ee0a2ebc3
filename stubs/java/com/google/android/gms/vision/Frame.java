/*
 * Stand-in for Mobile Vision (text recognition inside Google Play services, not present on this
 * host): Frame, one still image handed to a detector. Only a bitmap frame is supported.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {

    private final Bitmap mBitmap;

    private Frame(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static class Builder {
        private Bitmap mBitmap;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public Frame build() {
            if (mBitmap == null) throw new IllegalStateException("Missing image data: call setBitmap before build");
            return new Frame(mBitmap);
        }
    }
}
