package vn.dalnodor.library.open.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import vn.dalnodor.library.open.core.view.GreenViewPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Base presenter of the activities: inflates their content (see {@link GreenViewPresenter})<br>
 * and opens the other screens
 */
public class GreenActivityPresenter<I extends GreenActivityInteractor, V extends IGreenActivity.View>
        extends GreenViewPresenter<I, V>
        implements IGreenActivity.Presenter {

    // Variable
    private GreenActivityInteractor mActivityInteractor;

    public GreenActivityPresenter(Context $context, V $view) {
        super($context, $view);
    }

    @Override
    protected I getInteractor() {
        return (I) getActivityInteractor();
    }

    @Override
    public void _openActivity(Class $activityClass, Bundle $bundle, int $requestCode, Activity $activity) {
        $activity.startActivityForResult(_createIntent($activityClass, $bundle, $activity), $requestCode);
    }

    @Override
    public void _newActivity(Class $activityClass, Bundle $bundle, Activity $activity) {
        $activity.startActivity(_createIntent($activityClass, $bundle, $activity));
        $activity.finish();
    }

    private Intent _createIntent(Class $activityClass, Bundle $bundle, Activity $activity) {
        Intent intent = new Intent($activity, $activityClass);
        if (GreenUtility.Validator._object($bundle)) intent.putExtras($bundle);
        return intent;
    }

    private GreenActivityInteractor getActivityInteractor() {
        if (!GreenUtility.Validator._object(mActivityInteractor)) {
            mActivityInteractor = new GreenActivityInteractor(getContext());
        }
        return mActivityInteractor;
    }
}
