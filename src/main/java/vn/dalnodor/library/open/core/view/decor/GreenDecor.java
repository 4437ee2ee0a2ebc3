/*
 * Describes the decorations a view can request (a border, a corner radius and a size ratio) as
 * small mutable holder objects, and works out concrete values from a view's measurements.
 * RadiusRequest and SizeRequest each switch on their style enum to turn measured sides into a
 * corner radius or a target size. The interactor fills these requests from XML attributes, and the
 * presenter reads them when measuring and drawing.
 */
package vn.dalnodor.library.open.core.view.decor;

import android.view.View;

import vn.dalnodor.library.open.features.base.size.GreenSize;

public class GreenDecor {

    /**
     * The interactor maps the integer attribute to a constant through values()[value], so the
     * declaration order is the attribute encoding: 0 NONE, 1 CUSTOM, 2 ROUNDED, 3 ROUNDED_RECT.
     */
    enum RadiusStyle {
        NONE,
        CUSTOM,
        ROUNDED,
        ROUNDED_RECT
    }

    /**
     * The order is the attribute encoding, as with RadiusStyle: 0 NONE, 1 H16W9, 2 H9W16, 3
     * SQUARE.
     */
    enum SizeStyle {
        NONE,
        H16W9,
        H9W16,
        SQUARE
    }

    /**
     * Pairs a style constant with a number. Of all the styles, only CUSTOM radius reads the
     * number.
     */
    public static class DecorRequest<S> {
        private S mStyle;
        private float mValue;

        public float getValue() {
            return mValue;
        }

        public void setValue(float value) {
            mValue = value;
        }

        public S getStyle() {
            return mStyle;
        }

        public void setStyle(S style) {
            mStyle = style;
        }
    }

    public static class BorderRequest {
        private int mColor;
        private float mThickness;

        public int getColor() {
            return mColor;
        }

        public void setColor(int color) {
            mColor = color;
        }

        public float getThickness() {
            return mThickness;
        }

        public void setThickness(float thickness) {
            mThickness = thickness;
        }
    }

    public static class RadiusRequest extends DecorRequest<RadiusStyle> {

        /**
         * The style must be set before calling, because a switch on a null enum throws
         * NullPointerException. NONE has no case, so it returns 0.
         */
        public float _calculateRadius(View view) {
            float radius = 0;
            switch (getStyle()) {
                case CUSTOM:
                    radius = getValue();
                    break;
                case ROUNDED:
                    // The division is on ints before widening to float, so a 151x200 view gets 75,
                    // not 75.5.
                    radius = Math.min(view.getMeasuredHeight(), view.getMeasuredWidth()) / 2;
                    break;
                case ROUNDED_RECT:
                    // A 90x120 view gets 90 / 9 = 10.
                    radius = Math.min(view.getMeasuredHeight(), view.getMeasuredWidth()) / 9;
                    break;
            }
            return radius;
        }
    }

    public static class SizeRequest extends DecorRequest<SizeStyle> {

        /**
         * H16W9 derives width from height: height 100 gives unit 11, so 176x99. H9W16 derives
         * height from width: width 90 gives unit 5, so 80x45. SQUARE uses the larger side.
         * Remainders are dropped by integer division.
         */
        public GreenSize _calculateSize(int measuredWidth, int measuredHeight) {
            // NONE keeps the measured size unchanged.
            int finalHeight = measuredHeight;
            int finalWidth = measuredWidth;
            switch (getStyle()) {
                case H16W9: {
                    int unit = measuredHeight / 9;
                    finalWidth = unit * 16;
                    finalHeight = unit * 9;
                    break;
                }
                case H9W16: {
                    int unit = measuredWidth / 16;
                    finalWidth = unit * 16;
                    finalHeight = unit * 9;
                    break;
                }
                case SQUARE:
                    // A 100x60 measurement becomes 100x100.
                    finalHeight = Math.max(measuredWidth, measuredHeight);
                    finalWidth = finalHeight;
                    break;
            }
            return new GreenSize(finalWidth, finalHeight);
        }
    }
}
