/*
 * Turns view requests for sign-in, sign-up and profile update into interactor calls, and routes
 * each asynchronous result back to the view. Each Firebase task completes into a private handler.
 * Sign-in and sign-up share _checkResponseSuccess, which reports failures through _onError; on
 * success the view gets the interactor's current user. The interactor is created lazily once per
 * presenter and reused for all later calls.
 */
package vn.dalnodor.greenfire.auth.presenter;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import vn.dalnodor.greenfire.R;
import vn.dalnodor.greenfire.common.GreenFireConstant;
import vn.dalnodor.greenfire.presenter.GreenFirePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenFireAuthPresenter<I extends GreenFireAuthInteractor, V extends IGreenFireAuth.View> extends GreenFirePresenter<I, V> implements IGreenFireAuth.Presenter {
    /**
     * Single interactor for this presenter, built with the presenter's context on the first
     * getInteractor call.
     */
    private GreenFireAuthInteractor mFireAuthInteractor;

    public GreenFireAuthPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    protected I getInteractor() {
        return (I) getFireAuthInteractor();
    }

    @Override
    public void _signIn(String email, String password) {
        getInteractor()._signInWithEmailAndPassword(email, password, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                _handleOnSignInResponse(task);
            }
        });
    }

    @Override
    public void _signUp(String email, String password) {
        getInteractor()._createUserWithEmailAndPassword(email, password, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                _handleOnSignUpResponse(task);
            }
        });
    }

    @Override
    public void _updateProfile(Bundle arguments) {
        // A profile change needs an existing user. Without one, the view gets the generic
        // unknown-error message and no task is started.
        FirebaseUser user = getInteractor()._currentUser();
        if (GreenUtility.Validator._object(user)) {
            getInteractor()._updateProfile(_createUserProfileChangeRequest(arguments), user, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    _handleOnUpdateProfile(task);
                }
            });
        } else {
            getView()._onError(getContext().getString(R.string.gf_unknown_error));
        }
    }

    /**
     * Returns true only for a successful task. A failed task with an exception reports that
     * exception's toString text. A task rejected by the validator, or a failed one whose exception
     * is rejected, falls through to the generic unknown-error message. Each false result causes
     * exactly one _onError call.
     */
    private boolean _checkResponseSuccess(Task<AuthResult> task) {
        if (GreenUtility.Validator._object(task)) {
            if (task.isSuccessful()) {
                return true;
            } else {
                if (GreenUtility.Validator._object(task.getException())) {
                    getView()._onError(task.getException().toString());
                    return false;
                }
            }
        }

        getView()._onError(getContext().getString(R.string.gf_unknown_error));
        return false;
    }

    private UserProfileChangeRequest _createUserProfileChangeRequest(Bundle bundle) {
        UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();
        // An absent bundle, or a GF_FULLNAME value rejected by the string check, leaves the
        // builder empty, so the built request sets no display name.
        if (GreenUtility.Validator._object(bundle)) {
            String fullname = bundle.getString(GreenFireConstant.GF_FULLNAME);
            if (GreenUtility.Validator._string(fullname)) {
                builder.setDisplayName(fullname);
            }
        }

        return builder.build();
    }

    private GreenFireAuthInteractor getFireAuthInteractor() {
        if (!GreenUtility.Validator._object(mFireAuthInteractor)) {
            mFireAuthInteractor = new GreenFireAuthInteractor(getContext());
        }

        return mFireAuthInteractor;
    }

    private void _handleOnSignInResponse(Task<AuthResult> task) {
        if (_checkResponseSuccess(task)) {
            // The view receives the interactor's current user, read after the task completes, not
            // the user held in the AuthResult.
            getView()._onSignInSuccess(getInteractor()._currentUser());
        }
    }

    private void _handleOnSignUpResponse(Task<AuthResult> task) {
        if (_checkResponseSuccess(task)) {
            getView()._onSignUpSuccess(getInteractor()._currentUser());
        }
    }

    private void _handleOnUpdateProfile(Task<Void> task) {
        // Unlike sign-in, a failed update never shows its exception; every failure here gives the
        // generic unknown-error text.
        if (GreenUtility.Validator._object(task) && task.isSuccessful()) {
            getView()._onUpdateProfileSuccess(getInteractor()._currentUser());
        } else {
            getView()._onError(getContext().getString(R.string.gf_unknown_error));
        }
    }
}
