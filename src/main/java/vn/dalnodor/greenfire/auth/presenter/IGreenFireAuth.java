/*
 * Declares the view, presenter and interactor contracts for email and password authentication. The
 * Presenter drives the Interactor with OnCompleteListener callbacks. Results come back through the
 * View's success methods, each given a FirebaseUser, or through the error method inherited from
 * IGreenFire.View.
 */
package vn.dalnodor.greenfire.auth.presenter;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import vn.dalnodor.greenfire.presenter.IGreenFire;

public interface IGreenFireAuth {
    interface View extends IGreenFire.View {
        void _onSignInSuccess(FirebaseUser user);

        void _onSignUpSuccess(FirebaseUser user);

        void _onUpdateProfileSuccess(FirebaseUser user);
    }

    interface Presenter extends IGreenFire.Presenter {
        void _signIn(String email, String password);

        void _signUp(String email, String password);

        /**
         * The shown presenter reads only the GreenFireConstant.GF_FULLNAME entry from this Bundle.
         */
        void _updateProfile(Bundle arguments);
    }

    interface Interactor extends IGreenFire.Interactor {
        void _createUserWithEmailAndPassword(String email, String password, OnCompleteListener<AuthResult> listener);

        FirebaseUser _currentUser();

        void _signInWithEmailAndPassword(String email, String password, OnCompleteListener<AuthResult> listener);

        void _updateProfile(UserProfileChangeRequest profileChangeRequest, FirebaseUser user, OnCompleteListener<Void> listener);
    }
}
