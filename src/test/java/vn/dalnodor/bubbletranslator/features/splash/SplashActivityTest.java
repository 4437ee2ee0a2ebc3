/*
 * Checks the splash screen's routing: with nobody signed in it opens the account screen, with a
 * signed-in user it opens the main screen, and in both cases the splash finishes itself.
 */
package vn.dalnodor.bubbletranslator.features.splash;

import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.dalnodor.bubbletranslator.AppTestSupport;
import vn.dalnodor.bubbletranslator.features.account.AccountActivity;
import vn.dalnodor.bubbletranslator.features.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchWithNobodySignedInOpensAccount() {
        FirebaseAuth.getInstance().signOut();
        assertLaunchOpens(AccountActivity.class);
    }

    @Test
    public void launchWithSomeoneSignedInOpensMain() {
        AppTestSupport.signedInUser("Ann Lee", 5);
        assertLaunchOpens(MainActivity.class);
    }

    private static void assertLaunchOpens(Class<?> screen) {
        // setup runs the whole create-to-resume lifecycle, and the idle that follows lets any
        // posted routing run before follow reads the activity that was started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.idle();
        assertTrue(screen.isInstance(AppTestSupport.follow(splash)));
        assertTrue(splash.isFinishing());
    }
}
