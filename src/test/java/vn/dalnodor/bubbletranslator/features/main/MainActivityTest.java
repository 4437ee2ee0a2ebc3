/*
 * Robolectric tests that drive the main screen the way a user reaches it. Each test seeds a
 * signed-in user with a bubble count, launches SplashActivity and takes the MainActivity it
 * forwards to. It then taps views and checks the user's database node, the latest toast and the
 * on-screen text. The tap and write helpers idle the looper so that posted callbacks and database
 * listeners have run before any assertion. The free-gift tests rewrite lastGetFreeObject directly,
 * to put the last claim a chosen number of minutes in the past.
 */
package vn.dalnodor.bubbletranslator.features.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.dalnodor.bubbletranslator.AppTestSupport.currentUserNode;
import static vn.dalnodor.bubbletranslator.AppTestSupport.idle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.dalnodor.bubbletranslator.AppTestSupport;
import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.account.AccountActivity;
import vn.dalnodor.bubbletranslator.features.splash.SplashActivity;
import vn.dalnodor.bubbletranslator.helpers.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Milliseconds in one minute, used to backdate the last free claim by whole minutes.
     */
    private static final long MINUTE = 60000;

    @Test
    public void mainScreenShowsBubblesRewardsProductsAndDrawerHeader() {
        // Seven bubbles are seeded; the two subtitles show the gift (2) and ad (3) amounts that
        // the later tests credit.
        MainActivity main = main(7);
        assertEquals("You have 7 bubbles", text(main, R.id.text_view_number_of_bubble_main));
        assertEquals("Get 2 bubbles", text(main, R.id.text_view_subtitle_free_main));
        assertEquals("Get 3 bubbles", text(main, R.id.text_view_subtitle_ads_main));
        RecyclerView products = main.findViewById(R.id.recycler_view_purchase_main);
        assertEquals(3, products.getAdapter().getItemCount());
        View first = products.getChildAt(0), second = products.getChildAt(1);
        // The second product sits to the right of the first, so the product list is laid out
        // horizontally.
        assertTrue(second.getLeft() > first.getLeft());
        assertEquals("150 bubbles", text(second, R.id.text_view_product_value_item_product));
        // The 150 base plus the 22 extra is the 172 that the purchase test expects to be credited,
        // so a purchase adds the extra too.
        assertEquals("+22 extra bubbles", text(second, R.id.text_view_product_value_extra_item_product));
        View header = ((NavigationView) main.findViewById(R.id.navigation_view_main)).getHeaderView(0);
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getEmail(),
                text(header, R.id.text_view_email_navigation_header_main));
        assertEquals("Ann Lee", text(header, R.id.text_view_name_navigation_header_main));

        // The node is written from outside the activity and the looper is then idled; the label
        // changing shows that the count follows database changes live, not only at launch.
        AppTestSupport.currentUserRef().child("bubble").setValue(12);
        idle();
        assertEquals("You have 12 bubbles", text(main, R.id.text_view_number_of_bubble_main));
    }

    @Test
    public void getFreeAddsTheGiftOnceStampedWithTheServerTime() {
        MainActivity main = main(7);
        long before = System.currentTimeMillis();
        tap(main, R.id.layout_free_main);
        assertEquals(9, currentUserNode().getBubbleInt());
        // The stamp must read back as a Long no earlier than the moment taken before the tap.
        assertTrue(currentUserNode().getLastGetFreeObject() instanceof Long);
        assertTrue(currentUserNode().getLastGetFree() >= before);
        assertEquals("You received 2 bubbles.", ShadowToast.getTextOfLatestToast());
        assertEquals("You have 9 bubbles", text(main, R.id.text_view_number_of_bubble_main));

        // An immediate second tap is refused: the count stays at 9 and the toast reports the full
        // two-hour wait.
        tap(main, R.id.layout_free_main);
        assertEquals(9, currentUserNode().getBubbleInt());
        assertEquals("Please wait 2 hours 0 minutes to get free bubbles again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getFreeWaitsInMinutesUnderAnHourAndGivesAgainOnceTheLimitHasPassed() {
        MainActivity main = main(5);
        // With the last claim 100 minutes ago and a two-hour limit, 20 minutes remain; under an
        // hour the message gives minutes only.
        lastGetFree(System.currentTimeMillis() - 100 * MINUTE);
        tap(main, R.id.layout_free_main);
        assertEquals("Please wait 20 minutes to get free bubbles again.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, currentUserNode().getBubbleInt());

        // Once 120 minutes have passed the gift is given again, so 5 + 2 = 7.
        lastGetFree(System.currentTimeMillis() - 120 * MINUTE);
        tap(main, R.id.layout_free_main);
        assertEquals(7, currentUserNode().getBubbleInt());
    }

    @Test
    public void watchAdAddsTheRewardedBubbles() {
        MainActivity main = main(1);
        tap(main, R.id.layout_watch_ads_bubble_main);
        // The 1 seeded bubble plus the 3-bubble reward gives 4.
        assertEquals(4, currentUserNode().getBubbleInt());
        assertEquals("You received 3 bubbles.", ShadowToast.getTextOfLatestToast());
        assertEquals("You have 4 bubbles", text(main, R.id.text_view_number_of_bubble_main));
    }

    @Test
    public void watchAdBeforeAnyAdHasLoadedShowsTheErrorAndAddsNothing() {
        // Seeds the user with one bubble and lets the first screen settle before the early one is
        // built.
        main(1);
        // A second Main tapped before the looper has run, so its ads have not loaded yet.
        MainActivity early = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // The click runs without an idle, so it comes before any queued ad loading has run.
        early.findViewById(R.id.layout_watch_ads_bubble_main).performClick();
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // Idling after the click shows that no reward arrives late either; the count stays at 1.
        idle();
        assertEquals(1, currentUserNode().getBubbleInt());
    }

    @Test
    public void buyingIsRefusedUnpaidAndAReportedPurchaseAddsTheTotal() {
        MainActivity main = main(0);
        RecyclerView products = main.findViewById(R.id.recycler_view_purchase_main);
        // Buys the second product, the 150-bubble one; the billing processor posts its error, so
        // the idle is needed before the toast can be read.
        products.getChildAt(1).findViewById(R.id.button_product_price_item_product).performClick();
        idle();
        assertEquals("Purchases are not available: no store on this device", ShadowToast.getTextOfLatestToast());
        assertEquals(0, currentUserNode().getBubbleInt());

        // Calls the purchase callback directly on the helper singleton, as billing would after a
        // finished purchase, with null transaction details.
        BillingHelper.getInstance().onProductPurchased("bubbles_150", null);
        idle();
        assertEquals(172, currentUserNode().getBubbleInt());
        assertEquals("You received 172 bubbles.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutFromTheDrawerOpensAccountWithNobodySignedIn() {
        MainActivity main = main(3);
        ((View) find(main.getWindow().getDecorView(), "Sign out").getParent()).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The screen started from main after sign-out is the account screen.
        assertTrue(AppTestSupport.follow(main) instanceof AccountActivity);
    }

    @Test
    public void backAsksToConfirmThenCancelStaysAndOkLeaves() {
        MainActivity main = main(3);
        // Back does not leave at once: it shows the confirm dialog fragment, which appears after
        // the idle.
        main.onBackPressed();
        idle();
        assertEquals("Are you sure you want to exit?", text(confirm(main), R.id.text_view_message_dialog_alert));
        // The negative button keeps Main open; the positive button, after a second back press,
        // finishes it.
        confirm(main).findViewById(R.id.button_negative_dialog_alert).performClick();
        idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        confirm(main).findViewById(R.id.button_positive_dialog_alert).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /**
     * Every test enters Main through the splash screen, so the activity that launch returns is
     * whatever the splash forwards to, cast to MainActivity.
     */
    private static MainActivity main(int bubbles) {
        AppTestSupport.signedInUser("Ann Lee", bubbles);
        return (MainActivity) AppTestSupport.launch(SplashActivity.class);
    }

    private static View confirm(MainActivity main) {
        // Looks up the dialog by its tag; if no dialog is shown, the lookup gives null and getView
        // throws.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment")).getView();
    }

    private static void lastGetFree(long time) {
        // Writes the raw millisecond value to lastGetFreeObject and idles, so the activity sees it
        // before the next tap.
        AppTestSupport.currentUserRef().child("lastGetFreeObject").setValue(time);
        idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string, or null if none does; the loop condition makes any view that is not a ViewGroup skip
     * the loop.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
