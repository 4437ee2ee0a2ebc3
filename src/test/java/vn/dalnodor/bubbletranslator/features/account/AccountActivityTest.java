/*
 * Drives the account screen's sign-in and sign-up pages through their fields and buttons, then
 * checks what reaches Firebase auth, the users' database node, dialogs and toasts. Each test signs
 * out first, so launching the splash screen ends on AccountActivity. signUp and signIn fill one
 * page and click its button. page finds that page's root view among the activity's fragments, and
 * dialog looks a dialog up by its simple class name. Accounts made in one test still exist in
 * later ones, which is why every email comes from newEmail.
 */
package vn.dalnodor.bubbletranslator.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.dalnodor.bubbletranslator.AppTestSupport.idle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import vn.dalnodor.bubbletranslator.AppTestSupport;
import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.account.signin.SignInPagerFragment;
import vn.dalnodor.bubbletranslator.features.account.signup.SignUpPagerFragment;
import vn.dalnodor.bubbletranslator.features.base.dialog.fragment.alert.AlertDialogFragment;
import vn.dalnodor.bubbletranslator.features.loading.LoadingDialogFragment;
import vn.dalnodor.bubbletranslator.features.main.MainActivity;
import vn.dalnodor.bubbletranslator.features.splash.SplashActivity;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * The toast expected whenever a required field on either page is left empty.
     */
    private static final String ALL_FIELDS = "Please fill in all fields.";

    /**
     * The screen the splash lands on when nobody is signed in, set afresh before each test.
     */
    private AccountActivity mAccount;

    @Before
    public void openAccountWithNobodySignedIn() {
        // Signing out must come first. With an account still signed in from an earlier test, the
        // splash would move on to another screen and the cast below would fail.
        FirebaseAuth.getInstance().signOut();
        mAccount = (AccountActivity) AppTestSupport.launch(SplashActivity.class);
    }

    @Test
    public void signUpMakesAccountAndNodeThenFillsSignIn() {
        String email = AppTestSupport.newEmail();
        // The sign-in page's sign-up button moves the pager to item 1, the sign-up page.
        page(SignInPagerFragment.class).findViewById(R.id.button_sign_up_sign_in).performClick();
        assertEquals(1, ((ViewPager) mAccount.findViewById(R.id.view_pager_account)).getCurrentItem());
        signUp("Ann Lee", email, "secret1", "secret1");
        // Lets the asynchronous sign-up finish before its results are read.
        idle();

        assertEquals("Ann Lee", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        UserNode node = AppTestSupport.currentUserNode();
        // A fresh account is expected to start with 10 bubbles, the same number the alert names.
        assertEquals(10, node.getBubbleInt());
        assertEquals(email, node.getEmail());
        assertEquals("Ann Lee", node.getDisplayName());
        View alert = dialog(AlertDialogFragment.class).getView();
        assertEquals("Sign up successful! You received 10 bubbles. Please sign in.",
                ((TextView) alert.findViewById(R.id.text_view_message_dialog_alert)).getText().toString());
        // After success the sign-up form is cleared, the pager returns to item 0, and the new
        // email is carried over into the sign-in field.
        assertEquals("", text(SignUpPagerFragment.class, R.id.edit_text_email_sign_up));
        assertEquals("", text(SignUpPagerFragment.class, R.id.edit_text_fullname_sign_up));
        assertEquals(0, ((ViewPager) mAccount.findViewById(R.id.view_pager_account)).getCurrentItem());
        assertEquals(email, text(SignInPagerFragment.class, R.id.edit_text_email_sign_in));
        assertNull(dialog(LoadingDialogFragment.class));
    }

    @Test
    public void signInOpensMain() {
        // signedInUser leaves the account signed in, so it is signed out here. The sign-in page
        // must then sign it back in.
        String email = AppTestSupport.signedInUser("Bo Tran", 3).getEmail();
        FirebaseAuth.getInstance().signOut();
        signIn(email, "secret1");
        idle();

        // follow starts the activity the account screen asked for, and that activity must be
        // MainActivity.
        assertTrue(AppTestSupport.follow(mAccount) instanceof MainActivity);
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signUpErrorsShowToastAndMakeNothing() {
        // An existing account whose email is reused below to raise the duplicate-email error.
        String taken = AppTestSupport.signedInUser("Cy Do", 0).getEmail();
        FirebaseAuth.getInstance().signOut();
        // Counted after the existing account is written, so any node left by the failing sign-ups
        // would change this number.
        int users = usersCount();
        String email = AppTestSupport.newEmail();

        // Each validation toast is asserted without idling, so these checks must happen
        // synchronously on the click, before any request is sent.
        signUp("", email, "secret1", "secret1");
        assertEquals(ALL_FIELDS, ShadowToast.getTextOfLatestToast());
        signUp("Dee Vo", "", "secret1", "secret1");
        assertEquals(ALL_FIELDS, ShadowToast.getTextOfLatestToast());
        signUp("Dee Vo", email, "secret1", "secret2");
        assertEquals("The confirm password does not match.", ShadowToast.getTextOfLatestToast());
        signUp("Dee Vo", taken, "secret1", "secret1");
        // Only the taken email reaches the auth service. Its error arrives asynchronously and is
        // matched with contains, since the toast may hold more than that message.
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("The email address is already in use by another account."));

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A failed sign-in with the new email shows that no login was created for it.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1").isSuccessful());
        assertEquals(users, usersCount());
        assertNull(dialog(LoadingDialogFragment.class));
    }

    @Test
    public void signInErrorsShowToastAndStay() {
        String email = AppTestSupport.signedInUser("Eve Ho", 0).getEmail();
        FirebaseAuth.getInstance().signOut();

        signIn("", "secret1");
        assertEquals(ALL_FIELDS, ShadowToast.getTextOfLatestToast());
        signIn(email, "");
        assertEquals(ALL_FIELDS, ShadowToast.getTextOfLatestToast());
        // An email no account uses, so sign-in reports that there is no user record.
        signIn(AppTestSupport.newEmail(), "secret1");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("There is no user record"));
        signIn(email, "wrong1");
        // Commits the pending dialog transaction, so the loading dialog can be found while the
        // request is still open. The idle below then lets the request answer.
        mAccount.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(dialog(LoadingDialogFragment.class));
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("The password is invalid"));

        // After the failed sign-in the loading dialog is gone, no activity was started and nobody
        // is signed in.
        assertNull(dialog(LoadingDialogFragment.class));
        assertNull(shadowOf(mAccount).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * Sets all four fields, empty strings included, so each call replaces whatever the previous
     * call left in them.
     */
    private void signUp(String fullName, String email, String password, String confirm) {
        View page = page(SignUpPagerFragment.class);
        ((EditText) page.findViewById(R.id.edit_text_fullname_sign_up)).setText(fullName);
        ((EditText) page.findViewById(R.id.edit_text_email_sign_up)).setText(email);
        ((EditText) page.findViewById(R.id.edit_text_password_sign_up)).setText(password);
        ((EditText) page.findViewById(R.id.edit_text_confirm_password_sign_up)).setText(confirm);
        page.findViewById(R.id.button_sign_up).performClick();
    }

    private void signIn(String email, String password) {
        View page = page(SignInPagerFragment.class);
        ((EditText) page.findViewById(R.id.edit_text_email_sign_in)).setText(email);
        ((EditText) page.findViewById(R.id.edit_text_password_sign_in)).setText(password);
        page.findViewById(R.id.button_sign_in).performClick();
    }

    /**
     * Returns the view of the first fragment of the given class, such as a view pager page. If
     * there is none it throws AssertionError, so a missing page fails with a plain message.
     */
    private View page(Class<? extends Fragment> pageClass) {
        for (Fragment fragment : mAccount.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + pageClass.getSimpleName());
    }

    private String text(Class<? extends Fragment> pageClass, int fieldId) {
        return ((EditText) page(pageClass).findViewById(fieldId)).getText().toString();
    }

    /**
     * Returns null when no dialog with that tag is added.
     */
    private Fragment dialog(Class<? extends Fragment> dialogClass) {
        return mAccount.getSupportFragmentManager().findFragmentByTag(dialogClass.getSimpleName());
    }

    /**
     * read turns the users node into a Map keyed by uid. An empty node reads as null, which counts
     * as 0.
     */
    private static int usersCount() {
        Map<?, ?> users = AppTestSupport.read(AppTestSupport.usersRef(), Map.class);
        return users == null ? 0 : users.size();
    }
}
