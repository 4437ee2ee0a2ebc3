package vn.dalnodor.bubbletranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import vn.dalnodor.bubbletranslator.features.user.node.UserNode;

/**
 * What the tests share: the host's part (starting each screen the app asks for, running the main
 * looper) and a signed-in account made through the Firebase stand-ins. The stand-ins keep their
 * state for the whole run, so every account gets its own email.
 */
public final class AppTestSupport {

    private static final AtomicInteger sAccountCount = new AtomicInteger();

    private AppTestSupport() {
    }

    /**
     * Runs what the main looper holds.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view of the given type that the app has added to the window manager (the bubble,
     * a StandOut window), or null.
     */
    public static <T extends View> T windowView(Class<T> type) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Only the first match, in the order the window manager lists its views, is returned.
        for (View view : windowManager.getViews()) if (type.isInstance(view)) return type.cast(view);
        return null;
    }

    /**
     * Runs the main looper until {@code until} holds, waiting up to ten seconds for work posted
     * from other threads (network answers, the text recognizer).
     */
    public static void idleUntil(java.util.function.BooleanSupplier until) {
        // The deadline is fixed before the first idle. This never fails on timeout; it just
        // returns, so the caller must assert the condition itself.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keep the interrupt flag set and stop waiting; the condition may still be false.
                Thread.currentThread().interrupt();
                return;
            }
            idle();
        }
    }

    /**
     * Starts the activity, then each activity it asks for in turn (the host's part), and returns
     * the one the user lands on.
     */
    public static Activity launch(Class<? extends Activity> activityClass) {
        return follow(start(activityClass, new Intent()));
    }

    public static Activity follow(Activity activity) {
        Intent next;
        // Each started intent is taken off the queue, so it is launched once; the loop stops at an
        // activity that started nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            try {
                // Only explicit intents can be followed, because the target class comes from the
                // intent's component name.
                activity = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    private static Activity start(Class<? extends Activity> activityClass, Intent intent) {
        // The idle after setup runs posted work, so an activity started from that work is already
        // queued when follow looks.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A new email for an account made in this run.
     */
    public static String newEmail() {
        return "user" + sAccountCount.incrementAndGet() + "@example.com";
    }

    /**
     * Signs in a new account named {@code name} whose user node holds {@code bubbles}, as a
     * completed sign-up leaves it.
     */
    public static UserNode signedInUser(String name, int bubbles) {
        // A newly created account becomes the current user, so the getCurrentUser calls below
        // refer to it.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(newEmail(), "secret1");
        FirebaseAuth.getInstance().getCurrentUser()
                .updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        UserNode user = new UserNode(name, FirebaseAuth.getInstance().getCurrentUser().getEmail(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), "secret1");
        // The bubble count is set before the node is written, as a finished sign-up leaves it.
        user.setBubble(bubbles);
        currentUserRef().setValue(user);
        // Lets the write and any listeners run before the caller reads back.
        idle();
        return user;
    }

    /**
     * Where the database stand-in holds the users' nodes.
     */
    public static DatabaseReference usersRef() {
        // Must be the same path the app writes user nodes to, or currentUserNode reads nothing.
        return FirebaseDatabase.getInstance().getReference().child("release/data/users");
    }

    /**
     * Where the database stand-in holds the signed-in account's node.
     */
    public static DatabaseReference currentUserRef() {
        return usersRef().child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * The user node the database stand-in holds for the signed-in account.
     */
    public static UserNode currentUserNode() {
        return read(currentUserRef(), UserNode.class);
    }

    /**
     * The value the database stand-in holds at {@code reference}, read as the app reads it.
     */
    public static <T> T read(DatabaseReference reference, Class<T> valueType) {
        List<T> value = new ArrayList<>();
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Null when nothing is stored at the reference.
                value.add(snapshot.getValue(valueType));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Relies on the listener having run during idle; if it never ran, this throws
        // IndexOutOfBoundsException.
        return value.get(0);
    }
}
