/*
 * Exercises MainActivity's floating bubble under Robolectric: the floating button, the permission
 * dialog, the overlay and screen-capture requests, where the bubble is placed, and the drag that
 * captures a strip of the screen and opens the translator window. The tests play the system's side
 * by hand. They set the overlay permission, deliver activity results with an intent carrying a
 * projection token, post a frame to the app's image reader surface, and start the window service
 * from the intents the app sent. Helpers find the bubble among the window manager's views, drain
 * started service intents into a map by action, and reach private presenter fields by reflection.
 */
package vn.dalnodor.bubbletranslator.features.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ImageReader;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.txusballesteros.bubbles.BubbleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.dalnodor.bubbletranslator.AppTestSupport;
import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.language.list.LanguageList;
import vn.dalnodor.bubbletranslator.features.splash.SplashActivity;
import vn.dalnodor.bubbletranslator.features.translator.window.TranslatorWindow;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.greenbubbleframework.utilities.BubbleConstant;
import vn.dalnodor.greenscreencaptureframework.presenter.GreenScreenCaptureInteractor;
import vn.dalnodor.greenscreencaptureframework.presenter.GreenScreenCapturePresenter;
import vn.dalnodor.greenscreencaptureframework.presenter.IGreenScreenCapture;
import vn.dalnodor.library.open.features.utility.GreenStorage;
import wei.mark.standout.ui.Window;

/** Jobs 10 and 11: the floating button, the permission dialog, the bubble, its drag and the screen capture. */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    /**
     * The toast shown when a capture cannot happen, whether there is no projection or no frame
     * arrives before the timeout.
     */
    private static final String UNKNOWN_ERROR = "An unknown error occurred.";
    /**
     * Prefix of the StandOut intent actions and extras, e.g. action.SEND_DATA becomes
     * wei.mark.standout.action.SEND_DATA.
     */
    private static final String STANDOUT = "wei.mark.standout.";

    @Test
    public void showBubbleAsksForBothPermissionsThenShowsItAtItsLastPlace() {
        AppTestSupport.signedInUser("Ann", 3);
        // Overlays start denied, so the button must open the permission dialog with both rows
        // unchecked.
        ShadowSettings.setCanDrawOverlays(false);
        // The saved place the bubble is expected to reappear at, checked as 40,120 at the end.
        lastPlace(40, 120);
        MainActivity main = (MainActivity) AppTestSupport.launch(SplashActivity.class);

        click(main.findViewById(R.id.floating_action_button_main));
        Fragment dialog = permissionDialog(main);
        assertEquals("Draw over other apps, Screen capture", rows(dialog));

        // The negative button asks for the missing permission, here the overlay settings screen
        // for this package.
        click(dialog.getView().findViewById(R.id.button_negative_dialog_alert_permission));
        IntentForResult overlay = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:vn.dalnodor.bubbletranslator", overlay.intent.getDataString());
        // Granted before the result is delivered, as if the user had allowed it on the settings
        // screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        AppTestSupport.idle();
        // The overlay grant only closes the dialog. Screen capture is still missing, so no bubble
        // shows yet.
        assertNull(permissionDialog(main));
        assertNull(bubble());

        // A second tap, with overlays now allowed, goes straight to the system's screen-capture
        // consent.
        click(main.findViewById(R.id.floating_action_button_main));
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(main.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(),
                capture.intent.getComponent());
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, consent());
        // Advances the clock by a second so that delayed work posted while the bubble is shown
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(bubble().isAttachedToWindow());
        assertEquals("40,120", location(bubble()));
    }

    @Test
    public void showBubbleBranches() {
        // No bubbles: the out-of-bubbles toast and nothing else.
        AppTestSupport.signedInUser("Bob", 0);
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = (MainActivity) AppTestSupport.launch(SplashActivity.class);
        click(main.findViewById(R.id.floating_action_button_main));
        assertEquals(main.getString(R.string.message_out_of_bubbles), ShadowToast.getTextOfLatestToast());
        assertNull(permissionDialog(main));
        // Neither a dialog nor any activity request follows the out-of-bubbles toast.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Skip closes the dialog without asking for anything.
        AppTestSupport.signedInUser("Cid", 2);
        // A fresh launch for the new account with 2 bubbles. Overlays are still denied, so the
        // dialog shows.
        main = (MainActivity) AppTestSupport.launch(SplashActivity.class);
        click(main.findViewById(R.id.floating_action_button_main));
        click(permissionDialog(main).getView().findViewById(R.id.button_positive_dialog_alert_permission));
        assertNull(permissionDialog(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Overlay granted: the consent is asked at once; refused, or granted without a projection
        // to be had (the unknown error), no bubble shows.
        ShadowSettings.setCanDrawOverlays(true);
        // Toasts counted so far. Refusing the consent must add none.
        int toasts = ShadowToast.shownToastCount();
        click(main.findViewById(R.id.floating_action_button_main));
        assertNull(permissionDialog(main));
        // RESULT_CANCELED is the user refusing the consent.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(main.findViewById(R.id.floating_action_button_main));
        // RESULT_OK with an empty intent has no projection token, which the app reports as the
        // unknown error.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.idle();
        assertEquals(UNKNOWN_ERROR, ShadowToast.getTextOfLatestToast());
        assertNull(bubble());
    }

    @Test
    public void dragPastThresholdCapturesStripAndOpensTranslatorWindowOppositeBubble() throws Exception {
        MainActivity main = mainWithBubble();
        // A 300 px drag passes the threshold, so the bubble goes away and a capture starts.
        drag(bubble(), 300);
        // The system's part: the projection's virtual display posts a frame to the app's surface.
        Surface surface = ((ImageReader) field(main, "mMainPresenter", "mScreenCapturePresenter",
                "mScreenCaptureInteractor", "mImageReader")).getSurface();
        // Locking and posting an empty canvas delivers one frame, which the app takes as the
        // capture.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        AppTestSupport.idle();

        assertNull(bubble());
        // Drains what the app sent to StandOut services, keyed by action.
        Map<String, Intent> started = startedServices();
        Bundle data = started.get(STANDOUT + "action.SEND_DATA").getBundleExtra(STANDOUT + "extra.DATA");
        byte[] image = data.getByteArray(AppConstant.Key.Bundle.BYTE_ARRAY_DATA);
        Bitmap strip = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The strip spans the full screen width and is 56 px tall.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels + "x56", strip.getWidth() + "x" + strip.getHeight());
        // The bubble's rect after the drag: x 10 from the saved place, top 20 + 300 = 320, and 56
        // px in each direction, giving 66 and 376.
        assertEquals(new Rect(10, 320, 66, 376), new Gson().fromJson(data.getString(AppConstant.Key.Bundle.BUBBLE_RECT_DATA), Rect.class));
        // The data sent to the window also holds a language list of seven entries.
        assertEquals(7, new Gson().fromJson(data.getString(AppConstant.Key.Bundle.LANGUAGE_LIST_DATA),
                LanguageList.class).getLanguageList().size());

        // The host starts the window service: the bubble is low, so the window opens on top.
        Robolectric.buildService(TranslatorWindow.class).create().get().onStartCommand(started.get(STANDOUT + "action.SHOW"), 0, 1);
        AppTestSupport.idle();
        View ad = AppTestSupport.windowView(Window.class).findViewById(R.id.layout_ad_window_translator);
        // The ad layout being its parent's first child is how the test sees the window placed on
        // top.
        assertEquals(0, ((ViewGroup) ad.getParent()).indexOfChild(ad));
        // The bubble comes back once the window shows.
        assertTrue(bubble().isAttachedToWindow());
    }

    @Test
    public void dragBranches() {
        mainWithBubble();
        // Under the threshold: open translator windows close, nothing is captured.
        drag(bubble(), 30);
        // A 30 px drag stays under the threshold and only sends CLOSE_ALL.
        assertTrue(startedServices().containsKey(STANDOUT + "action.CLOSE_ALL"));
        // Six seconds passes the five-second capture timeout, so a capture started here would have
        // raised a toast by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, ShadowToast.shownToastCount());

        // Past it, with no frame within the capture timeout (5 s): the unknown error.
        drag(bubble(), 200);
        AppTestSupport.idle();
        // Right after the drag the timeout has not run out, so there is no error yet.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(UNKNOWN_ERROR, ShadowToast.getTextOfLatestToast());
        // The bubble comes back after the failed capture.
        assertTrue(bubble().isAttachedToWindow());
    }

    @Test
    public void captureWithoutProjectionIsUnknownError() {
        // Records errors, and a marker on success, in call order. The assertion then proves that
        // exactly one error came and no capture happened.
        List<String> errors = new ArrayList<>();
        IGreenScreenCapture.View view = new IGreenScreenCapture.View() {
            public long _onCaptureTimeoutSeconds() { return 1; }
            public Rect _onCalculateCaptureRect(Rect rect) { return rect; }
            public void _onCaptureSuccess(Bitmap bitmap) { errors.add("captured"); }
            public boolean _onError(String message) { errors.add(message); return false; }
        };
        // A presenter made straight from the context, with no consent result, so it has no
        // projection. The error must arrive within _capture itself, since nothing is idled before
        // the assertion.
        new GreenScreenCapturePresenter<GreenScreenCaptureInteractor, IGreenScreenCapture.View>(
                RuntimeEnvironment.getApplication(), view)._capture(new Rect(0, 0, 10, 10));
        assertEquals("[" + UNKNOWN_ERROR + "]", errors.toString());
    }

    /** A signed-in user with 3 bubbles, overlays granted and the capture consent given: the bubble shows. */
    private static MainActivity mainWithBubble() {
        AppTestSupport.signedInUser("Dee", 3);
        ShadowSettings.setCanDrawOverlays(true);
        // Saved place 10,20, which the drag test's expected rect starts from.
        lastPlace(10, 20);
        MainActivity main = (MainActivity) AppTestSupport.launch(SplashActivity.class);
        click(main.findViewById(R.id.floating_action_button_main));
        // Consent that carries a projection token lets the bubble show.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, consent());
        AppTestSupport.idle();
        // Drains the intents sent during setup, so a caller's next startedServices sees only what
        // its drag sent.
        startedServices();
        return main;
    }

    /** Where an earlier drag left the bubble. */
    private static void lastPlace(int x, int y) {
        // GreenStorage holds the bubble's last x and y under the bubble framework's keys. These
        // calls set them before launch.
        GreenStorage._storage(RuntimeEnvironment.getApplication(), BubbleConstant.Key.Storage.BUBBLE_LAST_X, x);
        GreenStorage._storage(RuntimeEnvironment.getApplication(), BubbleConstant.Key.Storage.BUBBLE_LAST_Y, y);
    }

    /** What the system's consent screen hands back: the result carries the projection token. */
    private static Intent consent() {
        Bundle extras = new Bundle();
        // Only a binder under the projection extra is supplied. An intent without it takes the
        // unknown-error branch.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        return new Intent().putExtras(extras);
    }

    private static void click(View view) {
        // Idling after each click lets posted work, such as dialog transactions, run before the
        // next check.
        view.performClick();
        AppTestSupport.idle();
    }

    private static void drag(View bubble, int dy) {
        // All three events share the down time t, and their event times are 50 ms apart.
        long t = SystemClock.uptimeMillis();
        // Down at 10,10 in the bubble's own coordinates, then move and up at 10,10 + dy. The idle
        // between them lets work posted by the move run before the release.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        AppTestSupport.idle();
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        AppTestSupport.idle();
    }

    private static Fragment permissionDialog(MainActivity main) {
        // The app's tag for the permission dialog. Null means it is not showing.
        return main.getSupportFragmentManager().findFragmentByTag("PermissionAlertDialogFragment");
    }

    /** The dialog's rows: name, and a check mark when granted; every row has its icon. */
    private static String rows(Fragment dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view_permission_dialog_alert_permission);
        // Measuring and laying out at 320 by 470 makes the RecyclerView bind its rows before they
        // are read.
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertNotNull(((ImageView) row.findViewById(R.id.image_view_icon_item_permission)).getDrawable());
            boolean granted = row.findViewById(R.id.image_view_granted_item_permission).getVisibility() == View.VISIBLE;
            // Each row reads as the permission name, plus a check mark when its granted image is
            // visible.
            rows.add(((TextView) row.findViewById(R.id.text_view_name_item_permission)).getText() + (granted ? " ✓" : ""));
        }
        return String.join(", ", rows);
    }

    private static BubbleLayout bubble() {
        return AppTestSupport.windowView(BubbleLayout.class);
    }

    private static String location(View view) {
        int[] location = new int[2];
        // Screen coordinates, compared with the saved place as "x,y".
        view.getLocationOnScreen(location);
        return location[0] + "," + location[1];
    }

    /** The StandOut window commands the app started since the last call, by action. */
    private static Map<String, Intent> startedServices() {
        // A later intent with the same action replaces an earlier one, so each action keeps only
        // its last intent.
        Map<String, Intent> started = new HashMap<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started.put(intent.getAction(), intent);
        }
        return started;
    }

    /**
     * Follows the names one object at a time, reading a field declared on the current object's own
     * class. A field declared only in a superclass throws NoSuchFieldException.
     */
    private static Object field(Object object, String... names) throws Exception {
        for (String name : names) {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            object = field.get(object);
        }
        return object;
    }
}
