/*
 * Builds the sign-up page of the account pager, the counterpart of the sign-in page. After the
 * base view setup, the fragment registers itself as click listener for the sign-up button and for
 * a button that switches back to sign-in. On sign-up it reads four fields (confirm password,
 * email, full name, password) and forwards them in that order to the account presenter's _signUp.
 * The presenter is attached in newInstance, and _clearAll empties all four fields.
 */
package vn.dalnodor.bubbletranslator.features.account.signup;

import android.view.View;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.account.AccountActivity;
import vn.dalnodor.bubbletranslator.features.account.AccountPagerFragment;
import vn.dalnodor.bubbletranslator.features.account.presenter.AccountInteractor;
import vn.dalnodor.bubbletranslator.features.account.presenter.AccountPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class SignUpPagerFragment
        extends AccountPagerFragment
        implements View.OnClickListener {

    // >>>>> Constructor >>>>>

    public static SignUpPagerFragment newInstance(AccountPresenter<AccountInteractor, AccountActivity> accountPresenter) {
        // The presenter is set immediately after construction so that it is present before the
        // fragment's view is initialized.
        SignUpPagerFragment fragment = new SignUpPagerFragment();
        fragment.setAccountPresenter(accountPresenter);
        return fragment;
    }

    // <<<<< Constructor <<<<<


    // >>>>> OnClick >>>>>

    @Override
    public void onClick(View view) {
        // Any id other than the two wired buttons reaches default and is ignored.
        switch(view.getId()){
            case R.id.button_sign_up:
                _handleClickSignUp();
                break;
            case R.id.button_sign_in_sign_up:
                // The null argument goes straight to the presenter, which decides what it means.
                getAccountPresenter()._goToSignIn(null);
                break;
            default:
                break;
        }
    }

    // <<<<< OnClick <<<<<


    // >>>>> Override >>>>>

    @Override
    public void _clearAll() {
        // The base clearing runs before the four sign-up fields are emptied, and the field
        // clearing is skipped when the content view fails validation.
        super._clearAll();
        View contentView = _callPresenter()._contentView();
        if(GreenUtility.Validator._object(contentView)){
            GreenUtility.Handler._clearEditTextId(R.id.edit_text_confirm_password_sign_up, contentView);
            GreenUtility.Handler._clearEditTextId(R.id.edit_text_email_sign_up, contentView);
            GreenUtility.Handler._clearEditTextId(R.id.edit_text_fullname_sign_up, contentView);
            GreenUtility.Handler._clearEditTextId(R.id.edit_text_password_sign_up, contentView);
        }
    }

    @Override
    public void _onViewInitialized(View contentView) {
        super._onViewInitialized(contentView);
        // Order of registration does not matter; both ids dispatch through the same onClick.
        _callPresenter()._setUpViewClickListener(R.id.button_sign_in_sign_up, this);
        _callPresenter()._setUpViewClickListener(R.id.button_sign_up, this);
    }

    // <<<<< Override <<<<<


    // >>>>> Method/Handler >>>>>

    @Override
    public int _onContentId() {
        return R.layout.fragment_sign_up;
    }

    private void _handleClickSignUp() {
        // Unlike sign-in, this path first checks the account presenter and silently does nothing
        // if that check fails.
        if(_checkAccountPresenter()){
            View contentView = _callPresenter()._contentView();
            if(GreenUtility.Validator._object(contentView)){
                String confirmPasswordString = GreenUtility.Getter._stringOfEditTextId(R.id.edit_text_confirm_password_sign_up,
                        contentView);
                String emailString = GreenUtility.Getter._stringOfEditTextId(R.id.edit_text_email_sign_up, contentView);
                String fullNameString = GreenUtility.Getter._stringOfEditTextId(R.id.edit_text_fullname_sign_up, contentView);
                String passwordString = GreenUtility.Getter._stringOfEditTextId(R.id.edit_text_password_sign_up, contentView);
                // The argument order is confirm password, email, full name, password, not the
                // on-screen order, so it must stay in step with _signUp's parameters.
                getAccountPresenter()._signUp(confirmPasswordString, emailString, fullNameString,
                        passwordString);
            }
        }
    }

    // <<<<< Method/Handler <<<<<
}
