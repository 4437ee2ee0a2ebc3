/*
 * Drives sign-in and sign-up for the account view. It checks form input through AccountInteractor
 * and passes the work to presenters for auth, remote config and user records, each created lazily
 * with this presenter as its view. Sign-in runs validation, then auth sign-in, then builds a
 * UserNode from the Firebase user plus the kept password. Sign-up runs validation, auth sign-up, a
 * profile update with the kept full name, and user record creation with the configured first
 * reward before the view hears of success. The full name and password wait in fields between a
 * request and its callbacks.
 */
package vn.dalnodor.bubbletranslator.features.account.presenter;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseUser;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.bubbletranslator.features.user.presenter.IUser;
import vn.dalnodor.bubbletranslator.features.user.presenter.UserInteractor;
import vn.dalnodor.bubbletranslator.features.user.presenter.UserPresenter;
import vn.dalnodor.bubbletranslator.utilities.AppConfig;
import vn.dalnodor.greenfire.auth.presenter.GreenFireAuthInteractor;
import vn.dalnodor.greenfire.auth.presenter.GreenFireAuthPresenter;
import vn.dalnodor.greenfire.auth.presenter.IGreenFireAuth;
import vn.dalnodor.greenfire.common.GreenFireConstant;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigInteractor;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.greenfire.config.presenter.IGreenFireConfig;
import vn.dalnodor.library.open.core.network.GreenNetworkPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class AccountPresenter<I extends AccountInteractor, V extends IAccount.View> extends GreenNetworkPresenter<I, V> implements IAccount.Presenter, IGreenFireAuth.View, IGreenFireConfig.View, IUser.View {
    private AccountInteractor mAccountInteractor;
    private Config mConfigKeeper;
    private GreenFireAuthPresenter<GreenFireAuthInteractor, AccountPresenter> mFireAuthPresenter;
    private GreenFireConfigPresenter<GreenFireConfigInteractor, AccountPresenter> mFireConfigPresenter;
    private String mFullnameKeeper;
    private String mPasswordKeeper;
    private UserPresenter<UserInteractor, AccountPresenter> mUserPresenter;

    public AccountPresenter(Context baseContext, V view) {
        super(baseContext, view);
    }

    /**
     * Returns the same lazily created AccountInteractor that getAccountInteractor gives, cast to
     * I.
     */
    @Override
    protected I getInteractor() {
        return (I) getAccountInteractor();
    }

    @Override
    public void _onActivateFetched() {

    }

    @Override
    public void _onCreateUserSuccess(UserNode userNode) {
        // This is the last step of a sign-up that had a full name; the request started in _signUp
        // ends only here.
        getView()._onRequestEnd(null);
        getView()._onSignUpSuccess(userNode);
    }

    @Override
    public void _onCurrentUserResult(UserNode userNode) {

    }

    @Override
    public void _onFetchResponse() {

    }

    @Override
    public void _onGetFreeResult(long serverTimestamp, long lastGetFree) {

    }

    /**
     * Request callbacks from the delegate presenters are ignored. The view's loading state follows
     * only this class's explicit calls to the view's _onRequestStart and _onRequestEnd.
     */
    @Override
    public void _onRequestEnd(String requestId) {

    }

    @Override
    public void _onRequestStart(String requestId) {

    }

    @Override
    public void _onUpdateUserSuccess(UserNode userNode) {

    }

    @Override
    public boolean _onError(String message) {
        // Errors raised by the auth, config and user delegates come here and reach the view, which
        // toasts them and hides the loading dialog.
        return getView()._onError(message);
    }

    @Override
    public void _goToSignIn(UserNode userNode) {
        getView()._onGoToSignIn(userNode);
    }

    @Override
    public void _goToSignUp(UserNode userNode) {
        getView()._onGoToSignUp(userNode);
    }

    @Override
    public void _onSignInSuccess(FirebaseUser firebaseUser) {
        getView()._onRequestEnd(null);
        // The password is not on the Firebase user, so it comes from the value kept by _signIn.
        UserNode userNode = new UserNode(firebaseUser.getDisplayName(), firebaseUser.getEmail(), firebaseUser.getUid(), getPasswordKeeper());
        getView()._onSignInSuccess(userNode);
    }

    @Override
    public void _onSignUpSuccess(FirebaseUser firebaseUser) {
        // When a full name is kept, sign-up continues through _updateProfile and
        // _onUpdateProfileSuccess. Otherwise it ends here with a UserNode holding only email and
        // password.
        if (GreenUtility.Validator._string(getFullnameKeeper()))
            getFireAuthPresenter()._updateProfile(_createUpdateProfileBundle(getFullnameKeeper()));
        else {
            getView()._onRequestEnd(null);
            getView()._onSignUpSuccess(new UserNode(firebaseUser.getEmail(), getPasswordKeeper()));
        }
    }

    @Override
    public void _onUpdateProfileSuccess(FirebaseUser firebaseUser) {
        // The config is loaded on first use; when there is none, the node keeps its default bubble
        // value.
        UserNode userNode = new UserNode(firebaseUser.getDisplayName(), firebaseUser.getEmail(), firebaseUser.getUid(), getPasswordKeeper());
        // Without a config there is no first reward to give.
        if (GreenUtility.Validator._object(getConfigKeeper()))
            userNode.setBubble(getConfigKeeper().getRewarded().getFirst());
        // The success callback of this call, _onCreateUserSuccess, ends the request and reports
        // sign-up success to the view.
        getUserPresenter()._createUser(userNode);
    }

    @Override
    public void _signIn(String email, String password) {
        // The rewrite runs before validation, so in debug builds the email that is checked and
        // sent is the rewritten one.
        email = getAccountInteractor()._handleDebugMode(email);
        if (!getInteractor()._checkEmail(email)) {
            getView()._onError(getContext().getString(R.string.message_all_field_is_not_empty));
            return;
        }
        // An empty password gets the same all-fields message as an empty email.
        if (!GreenUtility.Validator._string(password)) {
            getView()._onError(getContext().getString(R.string.message_all_field_is_not_empty));
            return;
        }
        getFireAuthPresenter()._signIn(email, password);
        getView()._onRequestStart(null);
        // Kept so that _onSignInSuccess can put the password into the UserNode.
        setPasswordKeeper(password);
    }

    @Override
    public void _signUp(String confirmPassword, String email, String fullname, String password) {
        email = getAccountInteractor()._handleDebugMode(email);
        // Checks run in the order full name, email, then password match. The first failure reports
        // one message and returns before anything is sent to auth.
        if (!GreenUtility.Validator._string(fullname)) {
            getView()._onError(getContext().getString(R.string.message_all_field_is_not_empty));
            return;
        }
        if (!getInteractor()._checkEmail(email)) {
            getView()._onError(getContext().getString(R.string.message_all_field_is_not_empty));
            return;
        }
        if (!getInteractor()._checkConfirmPassword(password, confirmPassword)) {
            getView()._onError(getContext().getString(R.string.message_confirm_password_do_not_match));
            return;
        }
        getFireAuthPresenter()._signUp(email, password);
        getView()._onRequestStart(null);
        // Kept for _onSignUpSuccess and _onUpdateProfileSuccess; a later _signUp or _signIn
        // overwrites them.
        setFullnameKeeper(fullname);
        setPasswordKeeper(password);
    }

    /**
     * The profile update bundle carries only the full name, under the GreenFire full name key.
     */
    private Bundle _createUpdateProfileBundle(String fullname) {
        Bundle bundle = new Bundle();
        bundle.putString(GreenFireConstant.GF_FULLNAME, fullname);
        return bundle;
    }

    private AccountInteractor getAccountInteractor() {
        if (!GreenUtility.Validator._object(mAccountInteractor))
            mAccountInteractor = new AccountInteractor(getContext());
        return mAccountInteractor;
    }

    /**
     * Cached after the first non-null result; a null result makes the next call load again.
     */
    private Config getConfigKeeper() {
        if (!GreenUtility.Validator._object(mConfigKeeper))
            mConfigKeeper = getInteractor()._loadConfig(getFireConfigPresenter());
        return mConfigKeeper;
    }

    private GreenFireAuthPresenter<GreenFireAuthInteractor, AccountPresenter> getFireAuthPresenter() {
        if (!GreenUtility.Validator._object(mFireAuthPresenter))
            mFireAuthPresenter = new GreenFireAuthPresenter<>(getContext(), this);
        return mFireAuthPresenter;
    }

    private GreenFireConfigPresenter<GreenFireConfigInteractor, AccountPresenter> getFireConfigPresenter() {
        if (!GreenUtility.Validator._object(mFireConfigPresenter))
            mFireConfigPresenter = new GreenFireConfigPresenter<>(getContext(), AppConfig._isDebug(), this);
        return mFireConfigPresenter;
    }

    private String getFullnameKeeper() {
        return mFullnameKeeper;
    }

    private void setFullnameKeeper(String fullname) {
        this.mFullnameKeeper = fullname;
    }

    private String getPasswordKeeper() {
        return mPasswordKeeper;
    }

    private void setPasswordKeeper(String password) {
        this.mPasswordKeeper = password;
    }

    private UserPresenter<UserInteractor, AccountPresenter> getUserPresenter() {
        if (!GreenUtility.Validator._object(mUserPresenter))
            mUserPresenter = new UserPresenter<>(getContext(), this);
        return mUserPresenter;
    }
}
