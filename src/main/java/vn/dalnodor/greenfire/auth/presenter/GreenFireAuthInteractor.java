/*
 * Wraps FirebaseAuth calls for the auth presenter. Each operation starts a Firebase task and
 * attaches the caller's OnCompleteListener, so results arrive asynchronously and the presenter
 * decides what they mean. The FirebaseAuth instance is fetched lazily through getAuth and cached
 * for every later call on this object.
 */
package vn.dalnodor.greenfire.auth.presenter;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import vn.dalnodor.greenfire.presenter.GreenFireInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenFireAuthInteractor extends GreenFireInteractor implements IGreenFireAuth.Interactor {
    /**
     * Cached FirebaseAuth, filled on first use by getAuth rather than by the constructor.
     */
    private FirebaseAuth mAuth;

    public GreenFireAuthInteractor(Context context) {
        super(context);
    }

    @Override
    public void _createUserWithEmailAndPassword(String email, String password, OnCompleteListener<AuthResult> listener) {
        getAuth().createUserWithEmailAndPassword(email, password).addOnCompleteListener(listener);
    }

    @Override
    public FirebaseUser _currentUser() {
        return getAuth().getCurrentUser();
    }

    @Override
    public void _signInWithEmailAndPassword(String email, String password, OnCompleteListener<AuthResult> listener) {
        getAuth().signInWithEmailAndPassword(email, password).addOnCompleteListener(listener);
    }

    @Override
    public void _updateProfile(UserProfileChangeRequest profileChangeRequest, FirebaseUser user, OnCompleteListener<Void> listener) {
        // Acts on the user passed in, not on the current user, so the caller picks the account to
        // change.
        user.updateProfile(profileChangeRequest).addOnCompleteListener(listener);
    }

    /**
     * Calls FirebaseAuth.getInstance only when GreenUtility.Validator._object rejects the cached
     * field.
     */
    private FirebaseAuth getAuth() {
        if (!GreenUtility.Validator._object(mAuth)) {
            mAuth = FirebaseAuth.getInstance();
        }

        return mAuth;
    }
}
