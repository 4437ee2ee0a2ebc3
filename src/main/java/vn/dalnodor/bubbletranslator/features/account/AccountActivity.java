/*
 * Hosts the account screen: a two-page ViewPager with sign-in at index 0 and sign-up at index 1,
 * and both pages share one AccountPresenter. The presenter calls back into the View methods here.
 * Request start and end show and hide a loading dialog, and errors show a toast. A finished
 * sign-up shows an alert, clears the sign-up page and scrolls to sign-in with the new user. A
 * finished sign-in opens MainActivity. The adapter and presenter are both created lazily on first
 * use.
 */
package vn.dalnodor.bubbletranslator.features.account;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.account.presenter.AccountInteractor;
import vn.dalnodor.bubbletranslator.features.account.presenter.AccountPresenter;
import vn.dalnodor.bubbletranslator.features.account.presenter.IAccount;
import vn.dalnodor.bubbletranslator.features.account.signin.SignInPagerFragment;
import vn.dalnodor.bubbletranslator.features.account.signup.SignUpPagerFragment;
import vn.dalnodor.bubbletranslator.features.base.activity.BaseActivity;
import vn.dalnodor.bubbletranslator.features.base.dialog.fragment.alert.AlertDialogFragment;
import vn.dalnodor.bubbletranslator.features.loading.LoadingDialogFragment;
import vn.dalnodor.bubbletranslator.features.main.MainActivity;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class AccountActivity extends BaseActivity implements IAccount.View {
    private AccountPagerAdapter mAccountPagerAdapter;
    private AccountPresenter<AccountInteractor, AccountActivity> mAccountPresenter;

    /**
     * Keeps the base result, but also toasts the message and dismisses any loading dialog opened
     * by _onRequestStart, so an error does not leave the user behind the dialog.
     */
    @Override
    public boolean _onError(String message) {
        boolean success = super._onError(message);
        GreenUtility.Notifier._shortToast(getBaseContext(), message);
        LoadingDialogFragment._dismissAnywhere(this);
        return success;
    }

    @Override
    public int _onContentId() {
        return R.layout.activity_account;
    }

    @Override
    public void _onGoToSignIn(UserNode userNode) {
        // A null user only switches pages; a non-null user, as after sign-up, first fills in the
        // sign-in page.
        if (GreenUtility.Validator._object(userNode)) {
            _handleOnGoToSignInWithAccount(userNode);
        }
        // page 0: sign in
        _scrollToAccount(0);
    }

    @Override
    public void _onGoToSignUp(UserNode userNode) {
        // page 1: sign up
        _scrollToAccount(1);
    }

    @Override
    public void _onRequestEnd(String requestId) {
        LoadingDialogFragment._dismissAnywhere(this);
    }

    @Override
    public void _onRequestStart(String requestId) {
        LoadingDialogFragment._showAnywhere(this);
    }

    @Override
    public void _onSignInSuccess(UserNode userNode) {
        // Navigation goes through the presenter from _callPresenter, not the account presenter,
        // and null is passed as its second argument.
        _callPresenter()._newActivity(MainActivity.class, null, this);
    }

    @Override
    public void _onSignUpSuccess(UserNode userNode) {
        // The alert and form clearing run first, then the same user goes to _onGoToSignIn so the
        // sign-in page is filled in and shown.
        _handleOnSignUpSuccess(userNode);
        _onGoToSignIn(userNode);
    }

    @Override
    public void _onViewInitialized(View view) {
        super._onViewInitialized(view);
        _setUpViewAccountBackgroundLayout();
        _setUpViewAccountViewPager();
    }

    /**
     * A page is cleared only when the found fragment is a SignUpPagerFragment, so passing any
     * other class does nothing.
     */
    private void _callAccountPagerFragmentClearAll(Class fragmentClass) {
        Fragment fragment = getAccountPagerAdapter()._findFragment(fragmentClass);
        if (GreenUtility.Validator._object(fragment) && (fragment instanceof SignUpPagerFragment))
            ((AccountPagerFragment) fragment)._clearAll();
    }

    /**
     * The index must match the fragment order built in getAccountPagerAdapter, and the page change
     * is animated.
     */
    private void _scrollToAccount(int index) {
        ((ViewPager) _callPresenter()._findView(R.id.view_pager_account)).setCurrentItem(index, true);
    }

    private AccountPagerAdapter getAccountPagerAdapter() {
        if (!GreenUtility.Validator._object(mAccountPagerAdapter)) {
            // List order sets the page indexes: sign-in is 0 and sign-up is 1. Both pages get the
            // same presenter instance, so the password and full name it keeps carry across both
            // pages.
            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(SignInPagerFragment.newInstance(getAccountPresenter()));
            fragmentList.add(SignUpPagerFragment.newInstance(getAccountPresenter()));
            mAccountPagerAdapter = new AccountPagerAdapter(getBaseContext(), fragmentList, getSupportFragmentManager());
        }
        return mAccountPagerAdapter;
    }

    private AccountPresenter<AccountInteractor, AccountActivity> getAccountPresenter() {
        if (!GreenUtility.Validator._object(mAccountPresenter))
            mAccountPresenter = new AccountPresenter<>(getBaseContext(), this);
        return mAccountPresenter;
    }

    private void _handleOnGoToSignInWithAccount(UserNode userNode) {
        Fragment fragment = getAccountPagerAdapter()._findFragment(SignInPagerFragment.class);
        if (GreenUtility.Validator._object(fragment) && (fragment instanceof SignInPagerFragment))
            ((SignInPagerFragment) fragment)._updateViewSignInWithAccount(userNode);
    }

    private void _handleOnSignUpSuccess(UserNode userNode) {
        // The success message is formatted with the user's bubble value, then the sign-up form is
        // cleared.
        AlertDialogFragment._alertSuccess(getBaseContext(), getString(R.string.message_sign_up_success, userNode.getBubbleInt()))._show(getSupportFragmentManager());
        _callAccountPagerFragmentClearAll(SignUpPagerFragment.class);
    }

    private void _setUpViewAccountBackgroundLayout() {
        _callPresenter()._findView(R.id.layout_background_account);
    }

    private void _setUpViewAccountViewPager() {
        ((ViewPager) _callPresenter()._findView(R.id.view_pager_account)).setAdapter(getAccountPagerAdapter());
    }
}
