package vn.dalnodor.bubbletranslator.helpers;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

import vn.dalnodor.bubbletranslator.utilities.AppConfig;
import vn.dalnodor.greenfire.data.presenter.GreenFireDataPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Builds database paths: root (debug or release), then data, then users, then the current user id.
 */
public class FireDataHelper {
    public static final String FD_DATA_KEY = "data";
    public static final String FD_SERVER_DEBUG_KEY = "debug";
    public static final String FD_SERVER_RELEASE_KEY = "release";
    public static final String FD_USER_DATA_KEY = "users";

    /**
     * <p>Get the data reference under the default database reference.</p>
     *
     * @param presenter The presenter contains the data to be linked.
     * @return the database reference.
     */
    public static DatabaseReference _dataReference(GreenFireDataPresenter presenter) {
        return _defaultReference(presenter).child(FD_DATA_KEY);
    }

    /**
     * <p>Get the root database reference for the debug or release server.</p>
     *
     * @param presenter The presenter contains the data to be linked.
     * @return the database reference.
     */
    public static DatabaseReference _defaultReference(GreenFireDataPresenter presenter) {
        // Debug builds write under a separate root so test data never mixes with release data.
        if (AppConfig._isDebug()) return presenter._makeDatabaseReference(FD_SERVER_DEBUG_KEY);
        else return presenter._makeDatabaseReference(FD_SERVER_RELEASE_KEY);
    }

    /**
     * <p>Initialize the database reference of user.</p>
     *
     * @param presenter The presenter contains the data to be linked.
     * @return the database reference.
     */
    public static DatabaseReference _userDataReference(GreenFireDataPresenter presenter) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user or an empty uid this returns the whole users node, not a per-user
        // one.
        if (GreenUtility.Validator._object(currentUser) && GreenUtility.Validator._string(currentUser.getUid())) {
            return _dataReference(presenter).child(FD_USER_DATA_KEY).child(currentUser.getUid());
        } else return _dataReference(presenter).child(FD_USER_DATA_KEY);
    }
}
