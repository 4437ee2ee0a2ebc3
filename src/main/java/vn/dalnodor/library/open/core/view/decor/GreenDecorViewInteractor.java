/*
 * Turns a decorated view's XML attributes into border, radius and size requests kept on this
 * instance, and builds rounded-rectangle paths from a view's measured size for stroking and
 * clipping. _obtainDecorAttributes has to run before the request getters return anything but null.
 * Every path comes from one private builder, which clamps each corner radius to half the shorter
 * side and traces the outline clockwise with corner arcs.
 */
package vn.dalnodor.library.open.core.view.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import vn.dalnodor.library.R;
import vn.dalnodor.library.open.core.view.GreenViewInteractor;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenDecorViewInteractor extends GreenViewInteractor implements IGreenDecorView.Interactor{

    /**
     * Each keeper stays null until its attribute is parsed, and every caller null-checks the
     * result.
     */
    private GreenDecor.BorderRequest mBorderRequestKeeper;
    private GreenDecor.RadiusRequest mRadiusRequestKeeper;
    private GreenDecor.SizeRequest mSizeRequestKeeper;

    public GreenDecorViewInteractor(Context context) {
        super(context);
    }

    @Override
    public GreenDecor.BorderRequest _borderRequest() {
        return getBorderRequestKeeper();
    }

    @Override
    public Path _generateBorderPath(View view, float width) {
        float radius = 0;
        // Without a radius request the border keeps square corners (radius 0).
        if (GreenUtility.Validator._object(getRadiusRequestKeeper())) {
            radius = getRadiusRequestKeeper()._calculateRadius(view);
        }
        RectF rect = _generateRoundRect(view, width);
        return _generatePath(rect, radius, radius, radius, radius);
    }

    @Override
    public Path _generateClipPath(View view, float radius) {
        // The radius is first capped at the shorter side, and _generatePath later caps it again at
        // half that side.
        float limitSize = _calculateLimitSize(radius, view.getMeasuredWidth(), view.getMeasuredHeight());
        // An inset of 0 makes the clip cover the full measured bounds.
        RectF rect = _generateRoundRect(view, 0);
        return _generatePath(rect, limitSize, limitSize, limitSize, limitSize);
    }

    @Override
    public RectF _generateRoundRect(View view, float width) {
        int height = view.getMeasuredHeight();
        float x1 = width / 2;
        float y1 = width / 2;
        float x2 = view.getMeasuredWidth() - width / 2;
        float y2 = height - width / 2;
        return new RectF(x1, y1, x2, y2);
    }

    @Override
    public void _obtainDecorAttributes(AttributeSet attrs, int[] styleArray, OnGreenBaseResponseListener<TypedArray, String> response) {
        // Both default style values are 0, so values come only from attrs and the theme.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, styleArray, 0, 0);
        try {
            if (GreenUtility.Validator._object(typedArray)) {
                _handleDecorAttribute(typedArray);
                // The array is recycled in the finally block right after this call, so the
                // listener must read it before returning.
                response._onResponse(typedArray, null);
            }
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public GreenDecor.RadiusRequest _radiusRequest() {
        return getRadiusRequestKeeper();
    }

    @Override
    public GreenDecor.SizeRequest _sizeRequest() {
        return getSizeRequestKeeper();
    }

    /**
     * A radius of 80 on a 100x60 view gives 60.
     */
    private float _calculateLimitSize(float radius, float width, float height) {
        return Math.min(radius, Math.min(width, height));
    }

    private Path _generatePath(RectF rect, float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft) {
        // Always uses arc corners, not the Bezier variant.
        return _generatePath(false, rect, radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft);
    }

    private Path _generatePath(boolean useBezierPath,
                               RectF r,
                               float radiusTopLeft,
                               float radiusTopRight,
                               float radiusBottomRight,
                               float radiusBottomLeft) {
        Path path = new Path();
        float left = r.left;
        float top = r.top;
        float right = r.right;
        float bottom = r.bottom;
        // For a 100x60 rect this is 30, which stops two adjacent corners from overlapping.
        float maxRadius = Math.min(r.width() / 2, r.height() / 2);

        // A negative radius is treated as its magnitude.
        radiusTopLeft = Math.abs(radiusTopLeft);
        radiusTopRight = Math.abs(radiusTopRight);
        radiusBottomLeft = Math.abs(radiusBottomLeft);
        radiusBottomRight = Math.abs(radiusBottomRight);

        if (radiusTopLeft > maxRadius) {
            radiusTopLeft = maxRadius;
        }

        if (radiusTopRight > maxRadius) {
            radiusTopRight = maxRadius;
        }

        if (radiusBottomRight > maxRadius) {
            radiusBottomRight = maxRadius;
        }

        if (radiusBottomLeft > maxRadius) {
            radiusBottomLeft = maxRadius;
        }

        // Starts just past the top-left corner and runs clockwise: the top edge, the top-right
        // arc, the right edge, and so on.
        path.moveTo(left + radiusTopLeft, top);
        path.lineTo(right - radiusTopRight, top);

        if (useBezierPath) {
            path.quadTo(right, top, right, top + radiusTopRight);
        } else {
            // A positive radius sweeps 90 degrees clockwise, from the top of the corner oval (-90)
            // to its right (0).
            float sweepAngle = radiusTopRight > 0 ? 90.0f : -270.0f;
            // The oval is a 2r square in the corner. With r = 10, right = 100 and top = 0, it is
            // (80, 0, 100, 20).
            path.arcTo(new RectF(right - radiusTopRight * 2, top, right, top + radiusTopRight * 2),
                    -90.0f,
                    sweepAngle);
        }

        path.lineTo(right, bottom - radiusBottomRight);

        if (useBezierPath) {
            path.quadTo(right, bottom, right - radiusBottomRight, bottom);
        } else {
            float sweepAngle = radiusBottomRight > 0 ? 90.0f : -270.0f;
            // This arc runs from 0 degrees (right side) to 90 degrees (bottom) of the bottom-right
            // oval.
            path.arcTo(new RectF(right - radiusBottomRight * 2, bottom - radiusBottomRight * 2, right, bottom), 0.0f,
                    sweepAngle);
        }

        path.lineTo(left + radiusBottomLeft, bottom);

        if (useBezierPath) {
            path.quadTo(left, bottom, left, bottom - radiusBottomLeft);
        } else {
            float sweepAngle = radiusBottomLeft > 0 ? 90.0f : -270.0f;
            // This arc runs from 90 degrees (bottom) to 180 degrees (left) of the bottom-left
            // oval.
            path.arcTo(new RectF(left, bottom - radiusBottomLeft * 2, left + radiusBottomLeft * 2, bottom), 90.0f,
                    sweepAngle);
        }

        path.lineTo(left, top + radiusTopLeft);

        if (useBezierPath) {
            path.quadTo(left, top, left + radiusTopLeft, top);
        } else {
            float sweepAngle = radiusTopLeft > 0 ? 90.0f : -270.0f;
            // This arc runs from 180 to 270 degrees and ends at the starting point; close() then
            // seals the outline.
            path.arcTo(new RectF(left, top, left + radiusTopLeft * 2, top + radiusTopLeft * 2), 180.0f, sweepAngle);
        }
        path.close();
        return path;
    }

    private GreenDecor.BorderRequest getBorderRequestKeeper() {
        return mBorderRequestKeeper;
    }

    private void setBorderRequestKeeper(GreenDecor.BorderRequest value) {
        mBorderRequestKeeper = value;
    }

    private GreenDecor.RadiusRequest getRadiusRequestKeeper() {
        return mRadiusRequestKeeper;
    }

    private void setRadiusRequestKeeper(GreenDecor.RadiusRequest value) {
        mRadiusRequestKeeper = value;
    }

    private GreenDecor.SizeRequest getSizeRequestKeeper() {
        return mSizeRequestKeeper;
    }

    private void setSizeRequestKeeper(GreenDecor.SizeRequest value) {
        mSizeRequestKeeper = value;
    }

    private void _handleDecorAttribute(TypedArray typedArray) {
        // A border request is made only when a width attribute is present. The color alone does
        // nothing.
        if (typedArray.hasValue(R.styleable.GreenDecor_gb_border_width)) {
            _handleDecorAttributeBorder(typedArray);
        }
        if (typedArray.hasValue(R.styleable.GreenDecor_gb_radius_style)) {
            _handleDecorAttributeRadiusStyle(typedArray);
        }
        // gb_radius is read here only when there is no radius style. A CUSTOM style reads
        // gb_radius through the style handler instead.
        if (!typedArray.hasValue(R.styleable.GreenDecor_gb_radius_style) && typedArray.hasValue(R.styleable.GreenDecor_gb_radius)) {
            _handleDecorAttributeRadius(typedArray);
        }
        if (typedArray.hasValue(R.styleable.GreenDecor_gb_size_style)) {
            _handleDecorAttributeSizeStyle(typedArray);
        }
    }

    private void _handleDecorAttributeBorder(TypedArray typedArray) {
        // getDimensionPixelSize converts the dimension to whole pixels.
        float width = typedArray.getDimensionPixelSize(R.styleable.GreenDecor_gb_border_width, 0);
        // A zero width leaves no border request, so nothing is stroked. The color defaults to
        // black.
        if (!GreenUtility.Validator._zero(width)) {
            int color = typedArray.getColor(R.styleable.GreenDecor_gb_border_color, Color.BLACK);
            GreenDecor.BorderRequest request = new GreenDecor.BorderRequest();
            request.setColor(color);
            request.setThickness(width);
            setBorderRequestKeeper(request);
        }
    }

    private void _handleDecorAttributeRadius(TypedArray typedArray) {
        // The value is read as a plain integer, not as a dimension, and used unchanged as the
        // CUSTOM radius; it is 0 if the attribute is absent.
        float radius = typedArray.getInt(R.styleable.GreenDecor_gb_radius, 0);
        GreenDecor.RadiusRequest request = new GreenDecor.RadiusRequest();
        request.setStyle(GreenDecor.RadiusStyle.CUSTOM);
        request.setValue(radius);
        setRadiusRequestKeeper(request);
    }

    private void _handleDecorAttributeRadiusStyle(TypedArray typedArray) {
        // The default 0 maps to NONE, which is still stored and gives radius 0. A value outside 0
        // to 3 throws ArrayIndexOutOfBoundsException.
        int value = typedArray.getInt(R.styleable.GreenDecor_gb_radius_style, 0);
        GreenDecor.RadiusRequest request = new GreenDecor.RadiusRequest();
        request.setStyle(GreenDecor.RadiusStyle.values()[value]);
        // CUSTOM throws this request away and stores one built from gb_radius instead.
        if (request.getStyle() == GreenDecor.RadiusStyle.CUSTOM) {
            _handleDecorAttributeRadius(typedArray);
        } else {
            setRadiusRequestKeeper(request);
        }
    }

    private void _handleDecorAttributeSizeStyle(TypedArray typedArray) {
        // The default 0 maps to NONE, which leaves the measured size as it is.
        int value = typedArray.getInt(R.styleable.GreenDecor_gb_size_style, 0);
        GreenDecor.SizeRequest request = new GreenDecor.SizeRequest();
        request.setStyle(GreenDecor.SizeStyle.values()[value]);
        setSizeRequestKeeper(request);
    }
}
