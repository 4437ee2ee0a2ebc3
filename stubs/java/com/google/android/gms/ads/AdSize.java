/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * AdSize, the size of a banner in dp. Only the BANNER size (320 x 50 dp) is used by the app.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidthDp;
    private final int mHeightDp;

    private AdSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    int widthDp() {
        return mWidthDp;
    }

    int heightDp() {
        return mHeightDp;
    }
}
