/*
 * Routes a decorated view's hooks to the decor interactor: it parses attributes at setup, gives a
 * CardView its radius during measure, clips in the draw hook and strokes the border in the
 * dispatch-draw hook. Each hook fetches the matching request and does nothing when that request is
 * null. One lazily created interactor serves every hook, so the requests parsed in
 * _receiveDecorAttributes are the ones that later measure and draw calls read.
 */
package vn.dalnodor.library.open.core.view.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import vn.dalnodor.library.R;
import vn.dalnodor.library.open.core.view.GreenViewPresenter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.base.size.GreenSize;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenDecorViewPresenter<I extends GreenDecorViewInteractor, V extends IGreenDecorView.View>
        extends GreenViewPresenter<I, V>
        implements IGreenDecorView.Presenter {

    /**
     * Created on first use by getDecorViewInteractor and reused afterwards.
     */
    private GreenDecorViewInteractor mDecorViewInteractor;

    public GreenDecorViewPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        return (I) getDecorViewInteractor();
    }

    @Override
    public void _dispatchDraw(Canvas canvas, View view) {
        // Strokes only when a border request exists.
        _handleRadiusBorder(canvas, view);
    }

    @Override
    public void _draw(Canvas canvas, View view) {
        // Clips only when a radius request exists.
        _handleRadiusRoundRect(canvas, view);
    }

    @Override
    public GreenSize _requestedSize(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes out of the measure specs, leaving their mode bits out of the arithmetic.
        GreenDecor.SizeRequest request = getInteractor()._sizeRequest();
        if (GreenUtility.Validator._object(request)) {
            return request._calculateSize(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }
        // null means no size style was parsed.
        return null;
    }

    @Override
    public void _onDestroy() {
        super._onDestroy();
    }

    @Override
    public void _onMeasure(int widthMeasureSpec, int heightMeasureSpec, View view) {
        _handleRadiusRequest(view);
    }

    @Override
    public void _receiveDecorAttributes(AttributeSet attrs) {
        if (GreenUtility.Validator._object(attrs)) {
            // R.styleable.GreenDecor is passed so the interactor's GreenDecor_* indices resolve
            // against this same array.
            getInteractor()._obtainDecorAttributes(attrs, R.styleable.GreenDecor, new OnGreenBaseResponseListener<TypedArray, String>() {
                @Override
                public void _onResponse(TypedArray data, String error) {
                    if (GreenUtility.Validator._object(data)) {
                        // The array is recycled as soon as this callback returns, so the view must
                        // read it synchronously.
                        getView()._onDecorAttributesResponse(data);
                    }
                }
            });
        }
    }

    private Paint _createPaint() {
        int color = 0;
        float width = 0;
        return _createPaint(color, width);
    }

    private Paint _createPaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 0 color or width keeps the Paint default instead of setting transparent or a zero
        // stroke.
        if (!GreenUtility.Validator._zero(color)) {
            paint.setColor(color);
        }
        // STROKE draws only the outline. Filling would cover the view's content.
        paint.setStyle(Paint.Style.STROKE);
        if (!GreenUtility.Validator._zero(width)) {
            paint.setStrokeWidth(width);
        }
        return paint;
    }

    private GreenDecorViewInteractor getDecorViewInteractor() {
        if (!GreenUtility.Validator._object(mDecorViewInteractor)) {
            mDecorViewInteractor = new GreenDecorViewInteractor(getContext());
        }
        return mDecorViewInteractor;
    }

    private void _handleRadiusBorder(Canvas canvas, View view) {
        GreenDecor.BorderRequest request = getInteractor()._borderRequest();
        if (GreenUtility.Validator._object(request)) {
            Paint paint = _createPaint(request.getColor(), request.getThickness());
            // The path is inset by half the thickness, so a stroke of this same width stays inside
            // the bounds.
            canvas.drawPath(getInteractor()._generateBorderPath(view, request.getThickness()), paint);
        }
    }

    private void _handleRadiusRoundRect(Canvas canvas, View view) {
        GreenDecor.RadiusRequest request = getInteractor()._radiusRequest();
        if (GreenUtility.Validator._object(request)) {
            float radius = request._calculateRadius(view);
            Path clipPath = getInteractor()._generateClipPath(view, radius);
            // The clip intersects, so the path only narrows the clip that the parent set.
            canvas.clipPath(clipPath);
        }
    }

    private void _handleRadiusRequest(View view) {
        GreenDecor.RadiusRequest request = getInteractor()._radiusRequest();
        if (GreenUtility.Validator._object(request)) {
            if (view instanceof CardView) {
                // A CardView takes the radius as its own corner radius, computed from the measured
                // size the view holds at this point.
                float radius = request._calculateRadius(view);
                ((CardView) view).setRadius(radius);
            }
        }
    }
}
