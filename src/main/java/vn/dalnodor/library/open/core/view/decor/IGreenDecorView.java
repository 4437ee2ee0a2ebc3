/*
 * Declares the view, presenter and interactor contracts for decorated views. The view receives
 * parsed attributes, the presenter takes draw, measure and attribute hooks, and the interactor
 * holds the decoration requests and builds the geometry.
 */
package vn.dalnodor.library.open.core.view.decor;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import vn.dalnodor.library.open.core.view.IGreenView;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.base.size.GreenSize;

public interface IGreenDecorView {
    /**
     * The nested name View hides android.view.View, so the methods below spell out the full
     * platform type.
     */
    interface View<P extends Presenter> extends IGreenView.View<P> {
        void _onDecorAttributesResponse(TypedArray typedArray);
    }

    interface Presenter extends IGreenView.Presenter {
        void _dispatchDraw(Canvas canvas, android.view.View view);

        void _draw(Canvas canvas, android.view.View view);

        /**
         * The sizes are taken from the measure specs; null means no size request.
         */
        GreenSize _requestedSize(int widthMeasureSpec, int heightMeasureSpec);

        void _onMeasure(int widthMeasureSpec, int heightMeasureSpec, android.view.View view);

        void _receiveDecorAttributes(AttributeSet attrs);
    }

    interface Interactor extends IGreenView.Interactor {
        GreenDecor.BorderRequest _borderRequest();

        /**
         * The width is the stroke thickness, and the path is inset by half of it.
         */
        Path _generateBorderPath(android.view.View view, float width);

        /**
         * The radius is capped by the view's measured sides.
         */
        Path _generateClipPath(android.view.View view, float radius);

        RectF _generateRoundRect(android.view.View view, float width);

        void _obtainDecorAttributes(AttributeSet attrs, int[] styleArray, OnGreenBaseResponseListener<TypedArray, String> response);

        GreenDecor.RadiusRequest _radiusRequest();

        GreenDecor.SizeRequest _sizeRequest();
    }
}
