package vn.dalnodor.library.open.core.activity;

import android.app.Activity;
import android.os.Bundle;

import vn.dalnodor.library.open.core.view.IGreenView;

/**
 * Interface to define a contract for the activity functionalities
 */
public interface IGreenActivity {

    /**
     * Interface to define a contract for communication with {@link GreenActivityPresenter}
     */
    interface View<P extends Presenter> extends IGreenView.View<P> {

        /**
         * Method to open another activity for a result
         *
         * @param $activityClass is the activity to be opened
         * @param $bundle        is the extras, may be {@code null}
         * @param $requestCode   is the request code of the result
         */
        void _openActivity(Class $activityClass, Bundle $bundle, int $requestCode);
    }

    /**
     * Interface to define a contract for the activity functionalities
     * used by {@link GreenActivityPresenter}
     */
    interface Presenter extends IGreenView.Presenter {

        /**
         * Method to open another activity for a result from the given activity
         *
         * @param $activityClass is the activity to be opened
         * @param $bundle        is the extras, may be {@code null}
         * @param $requestCode   is the request code of the result
         * @param $activity      is the activity that opens it
         */
        void _openActivity(Class $activityClass, Bundle $bundle, int $requestCode, Activity $activity);

        /**
         * Method to open another activity in place of the given one, which is finished
         *
         * @param $activityClass is the activity to be opened
         * @param $bundle        is the extras, may be {@code null}
         * @param $activity      is the activity to be replaced
         */
        void _newActivity(Class $activityClass, Bundle $bundle, Activity $activity);
    }

    /**
     * Interface to define a contract for the activity functionalities
     * used by {@link GreenActivityInteractor}
     */
    interface Interactor extends IGreenView.Interactor {
    }
}
