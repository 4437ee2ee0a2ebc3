/*
 * Stand-in for StandOut (wei.mark.standout), the floating-window library: a started Service that
 * owns floating windows. Static show/closeAll/sendData start the service with an intent, as the
 * real library does; onStartCommand carries them out. No notification is shown.
 */
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

/**
 * Base of a floating-window service. A subclass fills each window in
 * {@link #createAndAttachView(int, FrameLayout)}, places it with {@link #getParams(int, Window)},
 * and may veto showing or closing in {@link #onShow(int, Window)} and {@link #onClose(int, Window)}.
 */
public abstract class StandOutWindow extends Service {

    private static final String TAG = "StandOutWindow";

    private static final String ACTION_SHOW = "wei.mark.standout.action.SHOW";
    private static final String ACTION_CLOSE = "wei.mark.standout.action.CLOSE";
    private static final String ACTION_CLOSE_ALL = "wei.mark.standout.action.CLOSE_ALL";
    private static final String ACTION_SEND_DATA = "wei.mark.standout.action.SEND_DATA";

    private static final String EXTRA_ID = "wei.mark.standout.extra.ID";
    private static final String EXTRA_REQUEST_CODE = "wei.mark.standout.extra.REQUEST_CODE";
    private static final String EXTRA_DATA = "wei.mark.standout.extra.DATA";
    private static final String EXTRA_FROM_CLASS = "wei.mark.standout.extra.FROM_CLASS";
    private static final String EXTRA_FROM_ID = "wei.mark.standout.extra.FROM_ID";

    /** Open windows of this service by id. */
    private final SparseArray<Window> mWindows = new SparseArray<>();
    private WindowManager mWindowManager;
    private int mLastStartId;

    // ---------------------------------------------------------------------------------------
    // Static entry points: each starts the service with an intent it handles in onStartCommand.
    // ---------------------------------------------------------------------------------------

    /** Shows window {@code id} of service {@code cls}. */
    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(createIntent(context, cls, ACTION_SHOW, id));
    }

    /** Closes every window of service {@code cls}, then stops the service. */
    public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(createIntent(context, cls, ACTION_CLOSE_ALL, 0));
    }

    /**
     * Hands {@code data} to window {@code toId} of service {@code toCls}, through its
     * {@link #onReceiveData(int, int, Bundle, Class, int)}. Data for a window that is not open
     * is dropped.
     */
    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
                                Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        Intent intent = createIntent(context, toCls, ACTION_SEND_DATA, toId);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_FROM_CLASS, fromCls);
        intent.putExtra(EXTRA_FROM_ID, fromId);
        context.startService(intent);
    }

    /** The intent that, started as a service, closes window {@code id} of {@code cls}. */
    public static Intent getCloseIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
        return createIntent(context, cls, ACTION_CLOSE, id);
    }

    private static Intent createIntent(Context context, Class<? extends StandOutWindow> cls, String action, int id) {
        return new Intent(context, cls).setAction(action).putExtra(EXTRA_ID, id);
    }

    // ---------------------------------------------------------------------------------------
    // Hooks for subclasses.
    // ---------------------------------------------------------------------------------------

    /** Name of the app owning the windows (the real library puts it in its notification). */
    public abstract String getAppName();

    /** Icon of the app owning the windows (the real library puts it in its notification). */
    public abstract int getAppIcon();

    /** Fills {@code frame}, the window's content frame, for window {@code id}. */
    public abstract void createAndAttachView(int id, FrameLayout frame);

    /** Size, place and window flags of window {@code id}. */
    public abstract StandOutLayoutParams getParams(int id, Window window);

    /** {@link StandOutFlags} of window {@code id}; none by default. */
    public int getFlags(int id) {
        return 0;
    }

    /**
     * Intent of the persistent notification of window {@code id}. This stand-in posts no
     * notification, so the value is not used; the hook is here for subclasses that override it.
     */
    public Intent getPersistentNotificationIntent(int id) {
        return null;
    }

    /** Called once the window is on screen; returning true takes it off again (cancels). */
    public boolean onShow(int id, Window window) {
        return false;
    }

    /** Called before the window is removed; returning true keeps it (cancels). */
    public boolean onClose(int id, Window window) {
        return false;
    }

    /** Data sent with {@link #sendData} to window {@code id}. */
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    // ---------------------------------------------------------------------------------------
    // Service.
    // ---------------------------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            int id = intent.getIntExtra(EXTRA_ID, 0);
            switch (action) {
                case ACTION_SHOW:
                    showWindow(id);
                    break;
                case ACTION_CLOSE:
                    closeWindow(id);
                    break;
                case ACTION_CLOSE_ALL:
                    closeAll();
                    break;
                case ACTION_SEND_DATA:
                    deliverData(id, intent);
                    break;
                default:
                    Log.w(TAG, "Unknown action " + action);
                    break;
            }
        }
        stopIfNoWindow();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Windows still open when the service goes are taken off screen; they cannot outlive it.
        for (int i = mWindows.size() - 1; i >= 0; i--) {
            int id = mWindows.keyAt(i);
            Window window = mWindows.valueAt(i);
            onClose(id, window);
            getWindowManager().removeView(window);
        }
        mWindows.clear();
        super.onDestroy();
    }

    /**
     * Closes every open window of this service (a window whose onClose cancels stays) and stops
     * the service when none is left.
     */
    public final void closeAll() {
        for (int i = mWindows.size() - 1; i >= 0; i--) {
            closeWindow(mWindows.keyAt(i));
        }
        stopIfNoWindow();
    }

    private void showWindow(int id) {
        if (mWindows.get(id) != null) {
            return;
        }
        Window window = new Window(this, id);
        createAndAttachView(id, window);
        StandOutLayoutParams params = getParams(id, window);
        // Params start unfocusable; this keeps it so even if the subclass changed their flags.
        if ((getFlags(id) & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        getWindowManager().addView(window, params);
        mWindows.put(id, window);
        // onShow runs with the window already on screen, so anything it shows lands above it.
        if (onShow(id, window)) {
            mWindows.remove(id);
            getWindowManager().removeView(window);
        }
    }

    private void closeWindow(int id) {
        Window window = mWindows.get(id);
        if (window == null || onClose(id, window)) {
            return;
        }
        mWindows.remove(id);
        getWindowManager().removeView(window);
    }

    private void deliverData(int toId, Intent intent) {
        if (mWindows.get(toId) == null) {
            Log.w(TAG, "Data for window " + toId + " dropped: the window is not open");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends StandOutWindow> fromCls =
                (Class<? extends StandOutWindow>) intent.getSerializableExtra(EXTRA_FROM_CLASS);
        onReceiveData(toId,
                intent.getIntExtra(EXTRA_REQUEST_CODE, 0),
                intent.getBundleExtra(EXTRA_DATA),
                fromCls,
                intent.getIntExtra(EXTRA_FROM_ID, 0));
    }

    /**
     * Stops the service once it holds no window. stopSelf(startId) only stops when no later start
     * is pending, so a close followed at once by a show keeps the service alive.
     */
    private void stopIfNoWindow() {
        if (mWindows.size() == 0) {
            if (mLastStartId > 0) {
                stopSelf(mLastStartId);
            } else {
                stopSelf();
            }
        }
    }

    private WindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Window layout params of a StandOut window: an overlay at an explicit top-left position
     * (x, y) with the given size, that lets touches outside it pass to what is below and is told
     * about them (ACTION_OUTSIDE). It starts without input focus.
     */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {

        /**
         * @param id    the window id (kept for the library's signature; placement is explicit)
         * @param w     width in pixels
         * @param h     height in pixels
         * @param xpos  x of the top-left corner
         * @param ypos  y of the top-left corner
         */
        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(w, h, overlayType(),
                    FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            // xpos and ypos are used exactly as given. The real class also accepts special values,
            // such as centered or auto position, and works those out from the display.
            x = xpos;
            y = ypos;
        }

        @SuppressWarnings("deprecation")
        private static int overlayType() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE;
        }
    }
}
