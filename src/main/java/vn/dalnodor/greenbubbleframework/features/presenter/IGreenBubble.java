package vn.dalnodor.greenbubbleframework.features.presenter;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.txusballesteros.bubbles.BubblesManager;

import vn.dalnodor.library.open.core.IGreenCore;

public interface IGreenBubble {
	
	interface View extends IGreenCore.View {
		
		/**
		 * @return Layout ID of the bubble.
		 */
		int _onBubbleLayoutId();
		
		/**
		 * @param endPoint Position of the bubble after moved.
		 * @param hasMoved When Bubble's position was altered, the value will be true, else is false.
		 * @param startPoint Position of the bubble when the touch started.
		 * @param thresholdMoved Margin variable to define hasMoved value.
		 */
		void _onBubbleMove(Point endPoint, boolean hasMoved, Point startPoint, float thresholdMoved);

		/**
		 * Apply when my application want to check bubble was moved or not.
		 * @return The moved value threshold of the bubble.
		 */
		float _onBubbleThresholdMoved();
		
		/**
		 * Apply when my application want to determine that having to attach the bubble to the sidewall.
		 * @return true if my application want to attach to the sidewall, false if otherwise.
		 */
		boolean _onShouldStickToWall();
	}

	interface Presenter extends IGreenCore.Presenter {
		
		/**
		 * @return Rect of the bubble on screen.
		 */
		Rect _bubbleRect();

		/**
		 * Close the bubble.
		 */
		void _closeBubble();

		/**
		 * Starts the bubble manager; showing fails until its initialization callback has fired.
		 */
		void _initialize();
		
		/**
		 * @return True if the bubble is located at the top direction of the screen.
		 */
		boolean _isBubbleOnTop();
		
		/**
		 * Show the bubble at the last location.
		 */
		void _showBubble();

		/**
		 * Show the bubble at specified location.
		 * @param point The specified location.
		 */
		void _showBubble(Point point);

		/**
		 * @param offset The specified offset-Y that will make the bubble displayed up or down.
		 */
		void _showBubble(int offset);

		/**
		 * @param point The specified point.
		 * @param offset The specified offset-Y that will make the bubble displayed up or down.
		 */
		void _showBubble(Point point, int offset);
	}
	
	interface Interactor extends IGreenCore.Interactor {
		
		void _calculateBubbleMoved(MotionEvent event, float thresholdMoved, IGreenBubble.View view);
		
		void _handleBubbleOnTouch(MotionEvent event, float thresholdMoved, android.view.View view);
		
		boolean _isBubbleAdded();
		
		boolean _isBubbleInitialized();
		
		/**
		 * Returns the saved top-left corner, or the last end point when either saved coordinate is
		 * zero.
		 */
		Point _lastLocation();
		
		BubblesManager _manager();

		void _setBubbleAdded(boolean bubbleAdded);
		
		void _setBubbleInitialized(boolean bubbleInitialized);
	}
}
