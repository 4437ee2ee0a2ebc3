/*
 * Tracks a floating bubble's touch gestures and lifecycle flags for the presenter. On ACTION_DOWN
 * it records the view's screen point as the start. On ACTION_UP it records the end point and saves
 * the view's left and top screen coordinates to storage, so _lastLocation can return them later.
 * _calculateBubbleMoved compares end and start against a threshold on each axis and reports the
 * result through the view callback. The BubblesManager is built lazily, and its initialization
 * callback sets the flag that the presenter checks before showing a bubble.
 */
package vn.dalnodor.greenbubbleframework.features.presenter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.txusballesteros.bubbles.BubblesManager;
import com.txusballesteros.bubbles.OnInitializedCallback;

import vn.dalnodor.greenbubbleframework.utilities.BubbleConstant;
import vn.dalnodor.library.open.core.GreenCoreInteractor;
import vn.dalnodor.library.open.features.utility.GreenStorage;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenBubbleInteractor extends GreenCoreInteractor implements IGreenBubble.Interactor {

	/**
	 * Set by the presenter after addBubble, and cleared on close or when the layout reports its
	 * removal.
	 */
	private boolean 				mBubbleAdded;
	/**
	 * Becomes true only from the manager's asynchronous initialization callback; the presenter
	 * clears it on destroy.
	 */
	private boolean 				mBubbleInitialized;
	
	private BubblesManager			mManager;
	
	private Point		 			mEndPoint;
	private Point 					mStartPoint;

	public GreenBubbleInteractor(Context context) {
		super(context);
	}

	@Override
	public void _calculateBubbleMoved(MotionEvent event, float threshold, IGreenBubble.View view) {
		// The presenter calls _handleBubbleOnTouch first, so on ACTION_UP the end point is already
		// current. On ACTION_DOWN hasMoved is always false and the end point is the previous
		// gesture's end. Example: threshold 10, start (100,200), end (105,215): the x difference
		// of 5 fails, but the y difference of 15 exceeds 10, so hasMoved is true.
		boolean hasMoved = event.getAction() == MotionEvent.ACTION_UP && (_calculateBubbleMovedDirection(getEndPoint().x, getStartPoint().x, threshold) || _calculateBubbleMovedDirection(getEndPoint().y, getStartPoint().y, threshold));
		view._onBubbleMove(getEndPoint(), hasMoved, getStartPoint(), threshold);
	}
	
	@Override
	public void _handleBubbleOnTouch(MotionEvent event, float threshold, android.view.View view) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_handleBubbleOnTouchDown(event, view);
			break;
			
		case MotionEvent.ACTION_MOVE:
			_handleBubbleOnTouchMove(event, view);
			break;
			
		case MotionEvent.ACTION_UP:
			_handleBubbleOnTouchUp(event, threshold, view);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean _isBubbleAdded() {
		return isBubbleAdded();
	}
	
	@Override
	public boolean _isBubbleInitialized() {
		return isBubbleInitialized();
	}
	
	@Override
	public Point _lastLocation() {
		int lastX = GreenStorage._getInt(getContext(), BubbleConstant.Key.Storage.BUBBLE_LAST_X);
		int lastY = GreenStorage._getInt(getContext(), BubbleConstant.Key.Storage.BUBBLE_LAST_Y);
		// If either stored coordinate fails the zero check, the in-memory end point is used
		// instead, which is an empty Point when no gesture has ended yet.
		if (!GreenUtility.Validator._zero(lastX) && !GreenUtility.Validator._zero(lastY)) {
			return new Point(lastX, lastY);
		}
		else {
			return getEndPoint();
		}
	}
	
	@Override
	public BubblesManager _manager() {
		return getManager();
	}

	@Override
	public void _setBubbleAdded(boolean bubbleAdded) {
		setBubbleAdded(bubbleAdded);
	}
	
	@Override
	public void _setBubbleInitialized(boolean bubbleInitialized) {
		setBubbleInitialized(bubbleInitialized);
	}
	
	private Point _currentLocation(View view) {
		return GreenUtility.Calculator._pointOnScreen(view);
	}

	private boolean isBubbleAdded() {
		return mBubbleAdded;
	}

	private void setBubbleAdded(boolean bubbleAdded) {
		mBubbleAdded = bubbleAdded;
	}
	
	private boolean isBubbleInitialized() {
		return mBubbleInitialized;
	}
	
	private void setBubbleInitialized(boolean bubbleInitialized) {
		mBubbleInitialized = bubbleInitialized;
	}
	
	/**
	 * When no end point is recorded, a new Point at (0,0) is returned without being stored.
	 */
	private Point getEndPoint() {
		if (!GreenUtility.Validator._object(mEndPoint)) {
			return new Point();
		}
		else {
			return mEndPoint;
		}
	}
	
	private void setEndPoint(Point endPoint) {
		mEndPoint = endPoint;
	}

	/**
	 * Built on first use. Until the callback fires, _isBubbleInitialized stays false and the
	 * presenter refuses to show the bubble.
	 */
	private BubblesManager getManager() {
		if (!GreenUtility.Validator._object(mManager)) {
			mManager = new BubblesManager.Builder(getContext())
					.setInitializationCallback(new OnInitializedCallback() {
						@Override
						public void onInitialized() {
							setBubbleInitialized(true);
						}
					})
					.build();
		}
		return mManager;
	}

	private Point getStartPoint() {
		if (!GreenUtility.Validator._object(mStartPoint)) {
			return new Point();
		}
		else {
			return mStartPoint;
		}
	}

	private void setStartPoint(Point startPoint) {
		mStartPoint = startPoint;
	}

	private void _handleBubbleOnTouchDown(MotionEvent event, View view) {
		_updateStartLocation(view);
	}

	private void _handleBubbleOnTouchMove(MotionEvent event, View view) {
		// Implement here if anything you need to handle when Bubble on touch move.
	}

	/**
	 * The end point is kept only in memory, while the stored left and top values outlive this
	 * instance and feed _lastLocation.
	 */
	private void _handleBubbleOnTouchUp(MotionEvent event, float threshold, View view) {
		_updateEndLocation(view);
		_updateLastLocation(view);
	}

	private void _updateEndLocation(View view) {
		setEndPoint(_currentLocation(view));
	}

	private void _updateLastLocation(View view) {
		Rect bubbleRect = GreenUtility.Calculator._rectOnScreen(view);
		GreenStorage._storage(getContext(), BubbleConstant.Key.Storage.BUBBLE_LAST_X, bubbleRect.left);
		GreenStorage._storage(getContext(), BubbleConstant.Key.Storage.BUBBLE_LAST_Y, bubbleRect.top);
	}

	private void _updateStartLocation(View view) {
		setStartPoint(_currentLocation(view));
	}

	/**
	 * The comparison is strict in both directions, so a difference equal to the threshold is not a
	 * move. Example: start 50, end 40, threshold 10 gives 10 > 10, which is false.
	 */
	private boolean _calculateBubbleMovedDirection(int end, int start, float threshold) {
		return ((start - end) > threshold || (end - start) > threshold);
	}
}
