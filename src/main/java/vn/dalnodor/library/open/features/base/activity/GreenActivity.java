/*
 * Base AppCompat activity that hands content setup and navigation to a GreenActivityPresenter,
 * which is created lazily and then kept for the activity's life. onCreate gets the content from
 * the presenter's _initView and passes it to setContentView. _openActivity forwards the target
 * class, extras and request code to the presenter together with this activity. The presenter is
 * built from the base context and this activity on first use.
 */
package vn.dalnodor.library.open.features.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import vn.dalnodor.library.open.core.activity.GreenActivityInteractor;
import vn.dalnodor.library.open.core.activity.GreenActivityPresenter;
import vn.dalnodor.library.open.core.activity.IGreenActivity;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenActivity<P extends IGreenActivity.Presenter> extends AppCompatActivity implements IGreenActivity.View<P> {
    //  obj
    private GreenActivityPresenter<GreenActivityInteractor, GreenActivity> mActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(_callPresenter()._initView());
    }

    @Override
    public P _callPresenter() {
        // Unchecked cast: P must be a type that GreenActivityPresenter implements, otherwise the
        // ClassCastException appears where the caller uses the result.
        return (P) getActivityPresenter();
    }

    @Override
    public void _openActivity(Class activityClass, Bundle bundle, int requestCode) {
        _callPresenter()._openActivity(activityClass, bundle, requestCode, GreenActivity.this);
    }

    //  get obj
    private GreenActivityPresenter<GreenActivityInteractor, GreenActivity> getActivityPresenter() {
        // The presenter is built on the first call, and again whenever Validator._object rejects
        // the stored field.
        if (!GreenUtility.Validator._object(mActivityPresenter)) {
            mActivityPresenter = new GreenActivityPresenter<>(getBaseContext(), GreenActivity.this);
        }
        return mActivityPresenter;
    }

    @Override
    public void _onViewInitialized(View view) {

    }

    @Override
    public int _onContentId() {
        // Returns 0 by default; subclasses override it to supply their own value.
        return 0;
    }

    @Override
    public boolean _onError(String msg) {
        return false;
    }
}
