/*
 * Stand-in for the FlagKit library (com.haipq.android.flagkit, country flag images; not served by
 * the package registry here): FlagImageView, an ImageView that shows the app's drawable named
 * "flag_" + the lower-cased country code, or nothing when there is no such drawable. The flags
 * themselves are plain placeholder shapes in stubs/res/drawable.
 */
package com.haipq.android.flagkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Locale;

public class FlagImageView extends ImageView {

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountryCode(String countryCode) {
        int drawableId = 0;
        if (countryCode != null && !countryCode.trim().isEmpty()) {
            String name = "flag_" + countryCode.trim().toLowerCase(Locale.ROOT);
            drawableId = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        }
        if (drawableId != 0) setImageResource(drawableId);
        else setImageDrawable(null);
    }
}
