/*
 * Starts a remote-config fetch each time the activity becomes visible. Once the fetched values are
 * activated, it opens MainActivity when FirebaseAuth reports a signed-in user and AccountActivity
 * otherwise. The presenter is created lazily on first use and reused across later onStart calls.
 */
package vn.dalnodor.bubbletranslator.features.splash;

import com.google.firebase.auth.FirebaseAuth;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.account.AccountActivity;
import vn.dalnodor.bubbletranslator.features.base.activity.BaseActivity;
import vn.dalnodor.bubbletranslator.features.main.MainActivity;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigInteractor;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.greenfire.config.presenter.IGreenFireConfig;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class SplashActivity extends BaseActivity implements IGreenFireConfig.View {

    private GreenFireConfigPresenter<GreenFireConfigInteractor, SplashActivity> mFireConfigPresenter;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen triggers another fetch.
        getFireConfigPresenter()._fetch();
    }

    @Override
    public void _onActivateFetched() {
        if (GreenUtility.Validator._object(FirebaseAuth.getInstance().getCurrentUser()))
            _callPresenter()._newActivity(MainActivity.class, null, this);
        else
            _callPresenter()._newActivity(AccountActivity.class, null, this);
    }

    /**
     * Nothing happens on the fetch response itself; navigation waits for the activation callback.
     */
    @Override
    public void _onFetchResponse() {

    }

    private GreenFireConfigPresenter<GreenFireConfigInteractor, SplashActivity> getFireConfigPresenter() {
        // The presenter gets the base context rather than the activity as its context, and the
        // activity itself as its view.
        if (!GreenUtility.Validator._object(mFireConfigPresenter))
            mFireConfigPresenter = new GreenFireConfigPresenter<>(getBaseContext(), this);

        return mFireConfigPresenter;
    }

    @Override
    public int _onContentId() {
        return R.layout.activity_splash;
    }
}
