/*
 * Shared base for account pager pages. It holds the AccountPresenter a page is given through
 * setAccountPresenter and lets subclasses check whether one was set before they use it.
 */
package vn.dalnodor.bubbletranslator.features.account;

import vn.dalnodor.bubbletranslator.features.account.presenter.AccountInteractor;
import vn.dalnodor.bubbletranslator.features.account.presenter.AccountPresenter;
import vn.dalnodor.bubbletranslator.features.base.fragment.pager.BasePagerFragment;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class AccountPagerFragment extends BasePagerFragment {
    private AccountPresenter<AccountInteractor, AccountActivity> mAccountPresenter;

    /**
     * Does nothing here. AccountActivity calls it on the sign-up page after a successful sign-up,
     * so a page that keeps form input can override it.
     */
    public void _clearAll() {

    }

    /**
     * True only once setAccountPresenter has stored a non-null presenter, because the field starts
     * null.
     */
    protected boolean _checkAccountPresenter() {
        return GreenUtility.Validator._object(getAccountPresenter());
    }

    protected AccountPresenter<AccountInteractor, AccountActivity> getAccountPresenter() {
        return mAccountPresenter;
    }

    protected void setAccountPresenter(AccountPresenter<AccountInteractor, AccountActivity> accountPresenter) {
        this.mAccountPresenter = accountPresenter;
    }
}
