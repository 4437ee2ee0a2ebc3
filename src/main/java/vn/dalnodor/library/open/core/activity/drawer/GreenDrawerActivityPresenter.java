package vn.dalnodor.library.open.core.activity.drawer;

import android.content.Context;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import vn.dalnodor.library.open.core.activity.GreenActivityPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Presenter of an activity with a navigation drawer opened from its toolbar
 */
public class GreenDrawerActivityPresenter<I extends GreenDrawerActivityInteractor, V extends IGreenDrawerActivity.View>
        extends GreenActivityPresenter<I, V>
        implements IGreenDrawerActivity.Presenter {

    // Variable
    private GreenDrawerActivityInteractor mDrawerActivityInteractor;
    private DrawerLayout mDrawerLayout;

    public GreenDrawerActivityPresenter(Context $context, V $view) {
        super($context, $view);
    }

    @Override
    protected I getInteractor() {
        return (I) getDrawerActivityInteractor();
    }

    @Override
    public void _setUpDrawer(AppCompatActivity $activity, int $drawerLayoutId, int $navigationViewId, int $toolbarId) {
        Toolbar toolbar = _findView($toolbarId);
        $activity.setSupportActionBar(toolbar);
        mDrawerLayout = _findView($drawerLayoutId);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle($activity, mDrawerLayout, toolbar, 0, 0);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean _onBackPressed() {
        if (GreenUtility.Validator._object(mDrawerLayout) && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    private GreenDrawerActivityInteractor getDrawerActivityInteractor() {
        if (!GreenUtility.Validator._object(mDrawerActivityInteractor)) {
            mDrawerActivityInteractor = new GreenDrawerActivityInteractor(getContext());
        }
        return mDrawerActivityInteractor;
    }
}
