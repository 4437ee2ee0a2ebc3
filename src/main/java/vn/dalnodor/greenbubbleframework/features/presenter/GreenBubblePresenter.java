/*
 * Connects a view, which supplies the layout id, move threshold and stick-to-wall choice, to the
 * interactor, which owns the BubblesManager and the state flags. _initialize asks the manager to
 * initialize. Show calls report an error until the manager's callback marks it initialized. After
 * that, the layout is inflated once, wired with a removal listener and this touch listener, and
 * added at the given point moved up by the offset. Touches go to the interactor for location
 * tracking. _onDestroy recycles the manager and clears the initialized flag.
 */
package vn.dalnodor.greenbubbleframework.features.presenter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;

import vn.dalnodor.greenbubbleframework.R;
import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenBubblePresenter<I extends GreenBubbleInteractor, V extends IGreenBubble.View> extends GreenCorePresenter<I, V> implements IGreenBubble.Presenter, View.OnTouchListener {

	private BubbleLayout 			mBubbleLayout;
	
	private GreenBubbleInteractor	mBubbleInteractor;

	public GreenBubblePresenter(Context context, V view) {
		super(context, view);	
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected I getInteractor() {
		return (I)getBubbleInteractor();
	}
	
	@Override
	public boolean onTouch(android.view.View view, MotionEvent event) {
		getInteractor()._handleBubbleOnTouch(event, getView()._onBubbleThresholdMoved(), view);
		// Only down and up events trigger the move calculation, and this runs after the interactor
		// has updated its points.
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
		{
			 getInteractor()._calculateBubbleMoved(event, getView()._onBubbleThresholdMoved(), getView());
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
	@Override
	public Rect _bubbleRect() {
		return GreenUtility.Calculator._rectOnScreen(getBubbleLayout());
	}
	
	@Override
	public void _closeBubble() {
		// Both flags are required. Clearing the added flag lets a later show call add the layout
		// again.
		if (getInteractor()._isBubbleInitialized() && getInteractor()._isBubbleAdded()) {
			getInteractor()._manager().removeBubble(getBubbleLayout());
			getInteractor()._setBubbleAdded(false);
		}
	}

	@Override
	public void _initialize() {
		if (!getInteractor()._isBubbleInitialized()) {
			getInteractor()._manager().initialize();
		}
	}

	@Override
	public boolean _isBubbleOnTop() {
		int screenHeight = GreenUtility.Calculator._screenHeight(getContext());
		// The bubble's vertical center is compared with half the screen height. Example: height
		// 1920 gives 960, so a center y of 960 counts as top and 961 does not.
		return _bubbleRect().centerY() <= screenHeight / 2;
	}

	@Override
	public void _onDestroy() {
		super._onDestroy();
		
		BubblesManager manager = getInteractor()._manager();
		if (GreenUtility.Validator._object(manager)) {
			manager.recycle();
			// The flag is cleared so that a later _initialize call initializes the manager again.
			getInteractor()._setBubbleInitialized(false);
		}
	}
	
	@Override
	public void _showBubble() {
		_showBubble(getInteractor()._lastLocation());
	}

	@Override
	public void _showBubble(Point point) {
		_showBubble(point, 0);
	}

	@Override
	public void _showBubble(int offset) {
		_showBubble(getBubbleInteractor()._lastLocation(), offset);
	}

	@Override
	public void _showBubble(Point point, int offset) {
		if (!getInteractor()._isBubbleInitialized()) {
			// The call is rejected until the manager's initialization callback has fired.
			getView()._onError(getContext().getString(R.string.bubble_not_initialized));
			return;
		}
		_handleShowBubble(point, offset);
	}

	private GreenBubbleInteractor getBubbleInteractor() {
		if (!GreenUtility.Validator._object(mBubbleInteractor)) {
			mBubbleInteractor = new GreenBubbleInteractor(getContext());
		}
		return mBubbleInteractor;
	}

	private BubbleLayout getBubbleLayout() {
		if (!GreenUtility.Validator._object(mBubbleLayout)) {
			int layoutId = getView()._onBubbleLayoutId();
			// With a zero layout id nothing is inflated and the field stays null, so
			// _handleShowBubble skips adding and the next call tries again.
			if (!GreenUtility.Validator._zero(layoutId)) {
				mBubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
				mBubbleLayout.setOnBubbleRemoveListener(new BubbleLayout.OnBubbleRemoveListener() {
					@Override
					public void onBubbleRemoved(BubbleLayout bubble) {
						// Keeps the added flag in step when the bubbles library removes the layout
						// itself.
						getInteractor()._setBubbleAdded(false);
					}
				});
				mBubbleLayout.setOnTouchListener(this);
			}
		}
		return mBubbleLayout;
	}

	private void _handleShowBubble(Point point, int offset) {
		if (!getInteractor()._isBubbleAdded()) {
			BubbleLayout bubbleLayout = getBubbleLayout();
			if (GreenUtility.Validator._object(bubbleLayout)) {
				bubbleLayout.setShouldStickToWall(getView()._onShouldStickToWall());

				// The offset is subtracted from y. Example: point (30,500) with offset 100 adds
				// the bubble at (30,400).
				getInteractor()._manager().addBubble(bubbleLayout, point.x, point.y - offset);
				getInteractor()._setBubbleAdded(true);
			}
		}
	}
}
