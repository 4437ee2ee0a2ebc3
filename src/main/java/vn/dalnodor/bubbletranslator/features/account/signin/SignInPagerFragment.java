/*
 * Builds the sign-in page of the account pager. The fragment reports the sign-in layout as its
 * content and, after the base view setup, registers itself as click listener for two buttons. The
 * sign-in button reads the email and password fields and passes them to the account presenter's
 * _signIn; the other button asks the same presenter to switch to sign-up. The presenter is
 * attached in newInstance, and the click paths call it through getAccountPresenter. _clearAll
 * empties both fields, and _updateViewSignInWithAccount prefills the email from a user node.
 */
package vn.dalnodor.bubbletranslator.features.account.signin;

import android.view.View;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.account.AccountActivity;
import vn.dalnodor.bubbletranslator.features.account.AccountPagerFragment;
import vn.dalnodor.bubbletranslator.features.account.presenter.AccountInteractor;
import vn.dalnodor.bubbletranslator.features.account.presenter.AccountPresenter;
import vn.dalnodor.bubbletranslator.features.base.component.edittext.BaseEditText;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class SignInPagerFragment
        extends AccountPagerFragment
        implements View.OnClickListener {

    // >>>>> Constructor >>>>>

    public static SignInPagerFragment newInstance(AccountPresenter<AccountInteractor, AccountActivity> accountPresenter) {
        // The presenter is set right after construction, so any fragment built through this
        // factory has it before its view or clicks are used.
        SignInPagerFragment fragment = new SignInPagerFragment();
        fragment.setAccountPresenter(accountPresenter);
        return fragment;
    }

    // <<<<< Constructor <<<<<


    // >>>>> OnClick >>>>>

    @Override
    public void onClick(View view) {
        // Only the two ids registered in _onViewInitialized are handled; any other view id falls
        // to default and does nothing.
        switch(view.getId()){
            case R.id.button_sign_in:
                _handleClickSignIn();
                break;
            case R.id.button_sign_up_sign_in:
                getAccountPresenter()._goToSignUp(null);
                break;
            default:
                break;
        }
    }

    // <<<<< OnClick <<<<<


    // >>>>> Override >>>>>

    @Override
    public void _clearAll() {
        // The base clearing runs first; the field clearing is skipped when the validator rejects
        // the content view.
        super._clearAll();
        View contentView = _callPresenter()._contentView();
        if(GreenUtility.Validator._object(contentView)){
            GreenUtility.Handler._clearEditTextId(R.id.edit_text_email_sign_in, contentView);
            GreenUtility.Handler._clearEditTextId(R.id.edit_text_password_sign_in, contentView);
        }
    }

    @Override
    public void _onViewInitialized(View contentView) {
        super._onViewInitialized(contentView);
        // Both buttons route back to onClick on this fragment.
        _callPresenter()._setUpViewClickListener(R.id.button_sign_in, this);
        _callPresenter()._setUpViewClickListener(R.id.button_sign_up_sign_in, this);
    }

    // <<<<< Override <<<<<


    // >>>>> Method/Handler >>>>>

    @Override
    public int _onContentId() {
        return R.layout.fragment_sign_in;
    }

    /**
     * The raw text of both fields goes to the presenter unchanged, with no empty-input check here;
     * nothing happens if the validator rejects the content view.
     */
    private void _handleClickSignIn() {
        View contentView = _callPresenter()._contentView();
        if(GreenUtility.Validator._object(contentView)){
            String emailString = GreenUtility.Getter._stringOfEditTextId(R.id.edit_text_email_sign_in, contentView);
            String passwordString = GreenUtility.Getter._stringOfEditTextId(R.id.edit_text_password_sign_in, contentView);
            getAccountPresenter()._signIn(emailString, passwordString);
        }
    }

    // <<<<< Method/Handler <<<<<

    public void _updateViewSignInWithAccount(UserNode userNode) {
        // getEmail is called on userNode directly, so the node must not be null, and the found
        // view is cast, so the email field must be a BaseEditText.
        if(GreenUtility.Validator._string(userNode.getEmail())) {
            ((BaseEditText)_callPresenter()._findView(R.id.edit_text_email_sign_in))
                    ._addText(userNode.getEmail());
        }
    }
}
