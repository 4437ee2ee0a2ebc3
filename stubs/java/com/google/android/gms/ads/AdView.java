/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * AdView, the banner. A real FrameLayout: once loadAd succeeds (a non-empty ad unit id; the result
 * is posted to the main looper) it shows a plain placeholder, a solid slate box of the AdSize
 * (BANNER 320 x 50 dp, narrowed to the width available) with the word "Ad" on it, centred in the
 * view. Without an ad unit id the load fails and the banner stays empty (zero size when wrapped).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFF37474F;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TextView mPlaceholder;
    private AdSize mAdSize;
    private String mAdUnitId;
    private boolean mLoaded;

    public AdView(Context context) {
        super(context);
        mPlaceholder = new TextView(context);
        mPlaceholder.setText("Ad");
        mPlaceholder.setTextColor(Color.WHITE);
        mPlaceholder.setTypeface(Typeface.DEFAULT_BOLD);
        mPlaceholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mPlaceholder.setGravity(Gravity.CENTER);
        mPlaceholder.setBackgroundColor(PLACEHOLDER_COLOR);
        mPlaceholder.setVisibility(View.GONE);
        addView(mPlaceholder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        requestLayout();
    }

    /**
     * May be set again here; the SDK allows it only once.
     */
    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // A missing size or unit id leaves the banner empty here, unlike the SDK, whose loadAd
        // throws IllegalStateException.
        final boolean canLoad = mAdSize != null && mAdUnitId != null && !mAdUnitId.trim().isEmpty();
        mMainHandler.post(() -> {
            mLoaded = canLoad;
            mPlaceholder.setVisibility(canLoad ? View.VISIBLE : View.GONE);
            requestLayout();
            invalidate();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int boxWidth = 0;
        int boxHeight = 0;
        if (mLoaded && mAdSize != null) {
            boxWidth = limit(dp(mAdSize.widthDp()), widthMeasureSpec, getPaddingLeft() + getPaddingRight());
            boxHeight = limit(dp(mAdSize.heightDp()), heightMeasureSpec, getPaddingTop() + getPaddingBottom());
            mPlaceholder.measure(MeasureSpec.makeMeasureSpec(boxWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(boxHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(
                resolveSize(boxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(boxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private static int limit(int wanted, int measureSpec, int padding) {
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED) return wanted;
        return Math.max(0, Math.min(wanted, MeasureSpec.getSize(measureSpec) - padding));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
