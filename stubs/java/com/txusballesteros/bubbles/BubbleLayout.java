/*
 * Stand-in for the floating bubbles library (com.txusballesteros.bubbles): the bubble view. It
 * follows a drag by moving its own overlay window, can stick to the nearest side wall when let go,
 * and tells a listener when the manager removes it.
 */
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Root of a bubble layout; the manager shows it as an overlay window.
 */
public class BubbleLayout extends FrameLayout {

    /**
     * Told when the manager has taken the bubble off screen.
     */
    public interface OnBubbleRemoveListener {

        void onBubbleRemoved(BubbleLayout bubble);
    }

    private OnBubbleRemoveListener mOnBubbleRemoveListener;
    private WindowManager mWindowManager;
    private boolean mShouldStickToWall = true;

    private boolean mDragging;
    private int mInitialX;
    private int mInitialY;
    private float mInitialTouchX;
    private float mInitialTouchY;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBubbleRemoveListener(OnBubbleRemoveListener listener) {
        mOnBubbleRemoveListener = listener;
    }

    /**
     * With the flag on, letting go of the bubble moves it to the nearer of the left and right
     * screen edges.
     */
    public void setShouldStickToWall(boolean shouldStickToWall) {
        mShouldStickToWall = shouldStickToWall;
    }

    /**
     * Down remembers where the window and the finger were, move shifts the window by the
     * finger's travel, up ends the drag (and sticks to a wall when asked).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = windowParams();
        if (params == null || mWindowManager == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                mInitialX = params.x;
                mInitialY = params.y;
                mInitialTouchX = event.getRawX();
                mInitialTouchY = event.getRawY();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    int dx = Math.round(event.getRawX() - mInitialTouchX);
                    int dy = Math.round(event.getRawY() - mInitialTouchY);
                    // x counts from the start edge, which is the right edge in right-to-left.
                    params.x = mInitialX + (isRtl() ? -dx : dx);
                    params.y = mInitialY + dy;
                    mWindowManager.updateViewLayout(this, params);
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mShouldStickToWall) {
                        stickToNearestWall(params);
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    void setWindowManager(WindowManager windowManager) {
        mWindowManager = windowManager;
    }

    void notifyBubbleRemoved() {
        mDragging = false;
        if (mOnBubbleRemoveListener != null) {
            mOnBubbleRemoveListener.onBubbleRemoved(this);
        }
    }

    private void stickToNearestWall(WindowManager.LayoutParams params) {
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getRealMetrics(metrics);
        int farEdgeX = Math.max(0, metrics.widthPixels - getWidth());
        // Distances to both edges are measured the same way whichever edge x counts from.
        params.x = (params.x <= farEdgeX - params.x) ? 0 : farEdgeX;
        mWindowManager.updateViewLayout(this, params);
    }

    private WindowManager.LayoutParams windowParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) params : null;
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }
}
