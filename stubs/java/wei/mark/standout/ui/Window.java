/*
 * Stand-in for StandOut (wei.mark.standout), the floating-window library: the window itself, a
 * FrameLayout added to the WindowManager that holds the content StandOutWindow.createAndAttachView
 * puts into it.
 */
package wei.mark.standout.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;

/**
 * One floating window of a {@link StandOutWindow}. It starts without input focus; touching it
 * gives it focus and a touch outside it takes focus away again, unless its flags include
 * {@link StandOutFlags#FLAG_WINDOW_FOCUSABLE_DISABLE}. Every touch, ACTION_OUTSIDE included, then
 * goes through the normal view dispatch, so a touch listener set on this frame sees touches that
 * no child took and touches outside the window.
 */
public class Window extends FrameLayout {

    private final int mFlags;

    public Window(StandOutWindow owner, int id) {
        super(owner);
        mFlags = owner.getFlags(id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setFocusable(true, event);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                setFocusable(false, event);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void setFocusable(boolean focusable, MotionEvent event) {
        if ((mFlags & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0 || !isAttachedToWindow()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (!(layoutParams instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) layoutParams;
        int flags = focusable
                ? params.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                : params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (flags != params.flags) {
            params.flags = flags;
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(this, params);
        }
    }
}
