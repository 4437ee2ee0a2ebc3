/*
 * Drives the floating translator window end to end. show() draws text lines into a bitmap and asks
 * the presenter to open the window, using a bundle from MainInteractor and the languages in the
 * remote config JSON. It then feeds every service start the presenter queued into one
 * TranslatorWindow service. Tests read the cards in the window's RecyclerView, the translations
 * answered by a local TranslationServer, and the visibility reports gathered in the visibility
 * list. Before each test the translation URL is pointed at that server and the saved language
 * codes are reset; after each test the server is stopped.
 */
package vn.dalnodor.bubbletranslator.features.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.dalnodor.bubbletranslator.AppTestSupport;
import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.config.ConfigResponse;
import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.features.language.list.LanguageList;
import vn.dalnodor.bubbletranslator.features.main.presenter.MainInteractor;
import vn.dalnodor.bubbletranslator.features.translator.window.TranslatorWindow;
import vn.dalnodor.bubbletranslator.features.translator.window.presenter.ITranslatorWindow;
import vn.dalnodor.bubbletranslator.features.translator.window.presenter.TranslatorWindowPresenter;
import vn.dalnodor.bubbletranslator.networks.router.AppRouter;
import vn.dalnodor.bubbletranslator.utilities.AppConstant;
import vn.dalnodor.library.open.features.utility.GreenStorage;
import vn.dalnodor.stubs.translate.TranslationServer;
import wei.mark.standout.ui.Window;

/**
 * Jobs 12 to 14: the translator window as MainPresenter opens it, on an image of plain English
 * lines read by the text recognizer stand-in, with the translation stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorWindowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every visibility report the presenter makes, in order, across all the windows opened in one
     * test.
     */
    private final List<Boolean> visibility = new ArrayList<>();
    /**
     * Created on the first show and reused by later ones, so a second window in the same test goes
     * through the same service instance.
     */
    private ServiceController<TranslatorWindow> service;
    private TranslationServer server;

    @Before
    public void setUp() throws Exception {
        server = TranslationServer.start();
        // Sets the translation URL property to the local server's address, so translation requests
        // reach that server.
        System.setProperty(AppRouter.GOOGLE_TRANSLATION_URL_PROPERTY, server.baseUrl());
        // Fetch then activate, so that getString("CONFIG_JSON") in show returns the fetched
        // config.
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activateFetched();
        // Resets both saved language codes before every test, because a chosen target carries over
        // to the next window opened.
        GreenStorage._storage(app, AppConstant.Key.Storage.SOURCE_LANGUAGE_CODE_SELECTED, "");
        GreenStorage._storage(app, AppConstant.Key.Storage.TARGET_LANGUAGE_CODE_SELECTED, "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void windowShowsOneCardPerLineTakesABubbleAndClosesOnTouch() {
        AppTestSupport.signedInUser("Ann", 5);
        Window window = show(true, "GOOD MORNING FRIENDS", "PLEASE OPEN THE DOOR");

        // So far there is only one report: the window was shown.
        assertEquals(Arrays.asList(true), visibility);
        assertEquals("GOOD MORNING FRIENDS", text(card(window, 0), R.id.text_view_target_item_sentence_window_translator));
        assertEquals("PLEASE OPEN THE DOOR", text(card(window, 1), R.id.text_view_target_item_sentence_window_translator));
        assertEquals(2, list(window).getAdapter().getItemCount());
        // Opening a window with two lines costs one bubble, 5 to 4, not one per line.
        assertEquals(4, AppTestSupport.currentUserNode().getBubbleInt());
        ViewGroup ad = window.findViewById(R.id.layout_ad_window_translator);
        // Opened on top, the ad holder contains an AdView, has height and sits above the list.
        assertTrue(ad.getChildAt(0) instanceof AdView && ad.getHeight() > 0 && ad.getBottom() <= list(window).getTop());

        // A touch-down 10 px above the window's bottom edge closes it: the window leaves the
        // screen and a false visibility report follows.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, window.getHeight() - 10, 0));
        assertNull(window());
        assertEquals(Arrays.asList(true, false), visibility);
    }

    @Test
    @Config(qualifiers = "de")
    public void cardListsFlaggedLanguagesTranslatesAndKeepsTheChoice() {
        AppTestSupport.signedInUser("Ben", 5);
        Window window = show(false, "GOOD MORNING FRIENDS");
        View card = card(window, 0);
        // Opened not on top, the list sits above the ad, the reverse of the first test's layout.
        assertTrue(list(window).getBottom() <= window.findViewById(R.id.layout_ad_window_translator).getTop());
        Spinner source = card.findViewById(R.id.spinner_source_item_sentence_window_translator);
        Spinner target = card.findViewById(R.id.spinner_target_item_sentence_window_translator);

        List<String> codes = new ArrayList<>();
        for (int i = 0; i < source.getCount(); i++) codes.add(((Language) source.getItemAtPosition(i)).getLanguage());
        // The source spinner offers exactly these six codes, in this order.
        assertEquals(Arrays.asList("en", "vi", "fr", "de", "es", "ja"), codes);
        assertEquals("Englisch", text(source.getSelectedView(), R.id.text_view_item_language));
        assertEquals("Deutsch", text(target.getSelectedView(), R.id.text_view_item_language));
        assertNotNull(((ImageView) target.getSelectedView().findViewById(R.id.flag_image_view_item_language)).getDrawable());
        // The server echoes the text after the target code in brackets, so the expected string
        // shows which target was used.
        assertTranslated(card, "[de] GOOD MORNING FRIENDS");

        // Choosing French translates the card again at once.
        target.setSelection(codes.indexOf("fr"));
        assertTranslated(card, "[fr] GOOD MORNING FRIENDS");
        TextView translated = card.findViewById(R.id.text_view_translated_item_sentence_window_translator);
        // A successful translation is drawn in the accent colour; a failed one is drawn in light
        // red.
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent), translated.getCurrentTextColor());

        // The next window opens with French as its target, so the choice was saved.
        View next = card(show(false, "PLEASE OPEN THE DOOR"), 0);
        assertEquals("Französisch", text(((Spinner) next.findViewById(R.id.spinner_target_item_sentence_window_translator))
                .getSelectedView(), R.id.text_view_item_language));
        assertTranslated(next, "[fr] PLEASE OPEN THE DOOR");
    }

    @Test
    public void tappedWordChipsAreBoldAndTranslatedAlone() {
        AppTestSupport.signedInUser("Cid", 5);
        // The one-letter word and the punctuation get no chips, which leaves three.
        View card = card(show(true, "A GOOD MORNING, FRIENDS!"), 0);
        assertEquals(Arrays.asList("GOOD", "MORNING", "FRIENDS"), chips(card).stream().map(c -> c.getText().toString()).collect(toList()));
        // With no chip selected, the text sent is the chips joined by spaces, so "A" and the
        // punctuation are not in it.
        assertTranslated(card, "[en] GOOD MORNING FRIENDS");

        // Tapping chips toggles them: the translated text is the selected words in line order, and
        // a selected chip is bold.
        tapChip(card, "MORNING");
        assertTranslated(card, "[en] MORNING");
        assertTrue(chip(card, "MORNING").getTypeface().isBold());
        assertFalse(chip(card, "GOOD").getTypeface().isBold());
        tapChip(card, "FRIENDS");
        assertTranslated(card, "[en] MORNING FRIENDS");
        tapChip(card, "MORNING");
        assertTranslated(card, "[en] FRIENDS");
        assertFalse(chip(card, "MORNING").getTypeface().isBold());
    }

    @Test
    public void blankImageClosesTheWindowAndAFailedTranslationShowsTheErrorInRed() {
        AppTestSupport.signedInUser("Dan", 5);
        // An image with no lines gives no window: it is reported shown and then hidden, and no
        // bubble is taken.
        assertNull(show(true));
        assertEquals(Arrays.asList(true, false), visibility);
        assertEquals(5, AppTestSupport.currentUserNode().getBubbleInt());

        // With the server stopped the request fails, and the card shows the error string in place
        // of a translation.
        server.stop();
        View card = card(show(true, "GOOD MORNING FRIENDS"), 0);
        assertTranslated(card, app.getString(R.string.message_translate_error));
        TextView translated = card.findViewById(R.id.text_view_translated_item_sentence_window_translator);
        assertEquals(ContextCompat.getColor(app, R.color.colorRedLight), translated.getCurrentTextColor());
    }

    @Test
    public void everyRecognizedBlockGetsItsCardWhateverItsKey() {
        AppTestSupport.signedInUser("Eve", 5);
        Window window = show(true, "GOOD MORNING FRIENDS");
        // Runs the recognizer itself on a two-line image to get real blocks.
        SparseArray<TextBlock> blocks = new TextRecognizer.Builder(app).build()
                .detect(new Frame.Builder().setBitmap(image("GOOD MORNING FRIENDS", "PLEASE OPEN THE DOOR")).build());
        SparseArray<TextBlock> keyed = new SparseArray<>();
        // Moves the blocks to the odd keys 1 and 3, so no key matches its position.
        for (int i = 0; i < blocks.size(); i++) keyed.put(2 * i + 1, blocks.valueAt(i));
        // Feeds the re-keyed result straight into the service's recognizer callback; the second
        // card appearing shows that blocks are read by position, not by key.
        service.get()._onRecognizerResponse(keyed, true);
        assertEquals("PLEASE OPEN THE DOOR", text(card(window, 1), R.id.text_view_target_item_sentence_window_translator));
    }

    /**
     * Opens the window as MainPresenter does, on an image of {@code lines}, running the started
     * service (the host's part); returns the window on screen, or null.
     */
    private Window show(boolean onTop, String... lines) {
        Bitmap bitmap = image(lines);
        String json = FirebaseRemoteConfig.getInstance().getString("CONFIG_JSON");
        // Takes the language list of the first config entry; this throws if the fetched JSON has
        // no config.
        List<Language> languages = new Gson().fromJson(json, ConfigResponse.class).getConfigList().get(0).getLanguageList();
        // The view records each visibility change and declines errors by returning false.
        new TranslatorWindowPresenter<>(app, new ITranslatorWindow.View() {
            @Override
            public void _onTranslatorWindowVisibilityChanged(boolean visible) {
                visibility.add(visible);
            }

            @Override
            public boolean _onError(String message) {
                return false;
            }
        })._show(app, new MainInteractor(app)._createTranslatorWindowBundle(bitmap, new Rect(300, 50, 400, 150),
                new LanguageList(languages)), onTop);
        // Created once per test, then reused by later show calls.
        if (service == null) service = Robolectric.buildService(TranslatorWindow.class).create();
        Intent intent;
        // Drains every service start the application recorded and delivers each to the shared
        // service, with start ids 1, 2 and so on; without this the window would never appear.
        for (int id = 1; (intent = shadowOf(app).getNextStartedService()) != null; id++) {
            service.withIntent(intent).startCommand(0, id);
        }
        // After the idle, window() gives the window on screen, or null if it closed.
        AppTestSupport.idle();
        return window();
    }

    private static Bitmap image(String... lines) {
        // A white 720x200 canvas with baselines at 70 and 140; a third line's baseline would be at
        // 210, below the bitmap, so at most two lines fit.
        Bitmap bitmap = Bitmap.createBitmap(720, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++) new Canvas(bitmap).drawText(lines[i], 30, 70 + 70 * i, paint);
        return bitmap;
    }

    private Window window() {
        return AppTestSupport.windowView(Window.class);
    }

    private static RecyclerView list(View window) {
        return window.findViewById(R.id.recycler_view_sentence_window_translator);
    }

    private static View card(View window, int index) {
        // Cards appear asynchronously, so this idles until the list has more than index children.
        AppTestSupport.idleUntil(() -> list(window).getChildCount() > index);
        return list(window).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertTranslated(View card, String expected) {
        // Idles until the translated text matches, then asserts, so a wrong final text fails
        // showing both values.
        AppTestSupport.idleUntil(() -> expected.equals(text(card, R.id.text_view_translated_item_sentence_window_translator)));
        assertEquals(expected, text(card, R.id.text_view_translated_item_sentence_window_translator));
    }

    /**
     * Reads the chips from the laid-out children of the card's inner list.
     */
    private static List<TextView> chips(View card) {
        ViewGroup chips = card.findViewById(R.id.recycler_view_text_item_sentence_window_translator);
        List<TextView> result = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            result.add(chips.getChildAt(i).findViewById(R.id.text_view_item_text_window_translator));
        }
        return result;
    }

    private static TextView chip(View card, String word) {
        // get throws if no chip shows that word.
        return chips(card).stream().filter(chip -> chip.getText().toString().equals(word)).findFirst().get();
    }

    private static void tapChip(View card, String word) {
        ((View) chip(card, word).getParent()).performClick();
        AppTestSupport.idle();
    }
}
