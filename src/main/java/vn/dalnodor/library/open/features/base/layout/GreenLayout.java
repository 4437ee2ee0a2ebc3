/*
 * A FrameLayout that lets a decor presenter draw, measure and read XML attributes for it. Each
 * constructor builds the presenter, initializes it, passes it the attribute set and then sets the
 * background to the automatic foreground color. draw and dispatchDraw call the presenter before
 * FrameLayout's own drawing, so FrameLayout's drawing is painted over it. onMeasure reports the
 * incoming specs to the presenter, then may replace them with an exact size that the presenter
 * requests.
 */
package vn.dalnodor.library.open.features.base.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import vn.dalnodor.library.open.core.view.decor.GreenDecorViewInteractor;
import vn.dalnodor.library.open.core.view.decor.GreenDecorViewPresenter;
import vn.dalnodor.library.open.core.view.decor.IGreenDecorView;
import vn.dalnodor.library.open.features.base.size.GreenSize;
import vn.dalnodor.library.open.features.utility.GreenColor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenLayout
        extends FrameLayout
        implements IGreenDecorView.View<IGreenDecorView.Presenter> {

    // Initializing.
    private GreenDecorViewPresenter<GreenDecorViewInteractor, GreenLayout> mDecorViewPresenter;

    public GreenLayout(Context context) {
        super(context);
        // Built from code, so the presenter receives null attributes.
        _setUpView(null);
    }

    public GreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        _setUpView(attrs);
    }

    public GreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _setUpView(attrs);
    }

    // Overriding.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The presenter draws first, then the children are drawn over it.
        getDecorViewPresenter()._dispatchDraw(canvas, this);
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // Called before the FrameLayout's draw, so the background and children end up above what
        // the presenter draws.
        getDecorViewPresenter()._draw(canvas, this);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Arguments are passed width first, then height, the order the presenter expects.
        getDecorViewPresenter()._onMeasure(widthMeasureSpec, heightMeasureSpec, this);
        // The size may be null or have a side of 0 or less, and in those cases the parent's specs
        // are used unchanged.
        GreenSize greenSize = _callPresenter()._requestedSize(widthMeasureSpec, heightMeasureSpec);
        // The requested size replaces the specs only when both sides are positive, as exact
        // MeasureSpecs.
        if (GreenUtility.Validator._object(greenSize) && greenSize.getHeight() > 0 && greenSize.getWidth() > 0)
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) greenSize.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) greenSize.getHeight(), MeasureSpec.EXACTLY));
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Overriding => IGreenDecorView.
    @Override
    public int _onContentId() {
        // 0 here, since the layout has no content resource of its own.
        return 0;
    }

    /**
     * Does nothing in this class, and a subclass can override it to read the decor attributes.
     */
    @Override
    public void _onDecorAttributesResponse(TypedArray decorAttributes) {

    }

    @Override
    public boolean _onError(String message) {
        // Returns false.
        return false;
    }

    @Override
    public IGreenDecorView.Presenter _callPresenter() {
        return getDecorViewPresenter();
    }

    @Override
    public void _onViewInitialized(View view) {

    }

    // Getting.
    private GreenDecorViewPresenter<GreenDecorViewInteractor, GreenLayout> getDecorViewPresenter() {
        // No context check is needed, since a View always has one. The first call comes from the
        // constructor through _setUpView.
        if (!GreenUtility.Validator._object(mDecorViewPresenter))
            mDecorViewPresenter = new GreenDecorViewPresenter<>(getContext(), this);
        return  mDecorViewPresenter;
    }

    // Setting.
    private void _setUpView(AttributeSet attrs) {
        // Initialization comes before the attributes are passed in, and both happen before the
        // background is set.
        getDecorViewPresenter()._initView();
        getDecorViewPresenter()._receiveDecorAttributes(attrs);
        // Runs after the super constructor applied the XML attributes, so this color replaces any
        // background set in XML.
        setBackgroundColor(GreenColor.Auto(getContext())._foreground());
    }
}
