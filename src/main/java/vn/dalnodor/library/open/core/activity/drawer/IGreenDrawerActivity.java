package vn.dalnodor.library.open.core.activity.drawer;

import androidx.appcompat.app.AppCompatActivity;

import vn.dalnodor.library.open.core.activity.IGreenActivity;

/**
 * Interface to define a contract for an activity with a navigation drawer
 */
public interface IGreenDrawerActivity {

    /**
     * Interface to define a contract for communication with {@link GreenDrawerActivityPresenter}
     */
    interface View<P extends Presenter> extends IGreenActivity.View<P> {
    }

    /**
     * Interface to define a contract for the drawer functionalities
     * used by {@link GreenDrawerActivityPresenter}
     */
    interface Presenter extends IGreenActivity.Presenter {

        /**
         * Method to set the toolbar as the action bar and join it to the drawer with a toggle
         *
         * @param $activity         is the activity holding the drawer
         * @param $drawerLayoutId   is the id of the DrawerLayout
         * @param $navigationViewId is the id of the NavigationView
         * @param $toolbarId        is the id of the Toolbar
         */
        void _setUpDrawer(AppCompatActivity $activity, int $drawerLayoutId, int $navigationViewId, int $toolbarId);

        /**
         * Method to handle the back key
         *
         * @return {@code true} when an open drawer was closed, otherwise {@code false}
         */
        boolean _onBackPressed();
    }

    /**
     * Interface to define a contract for the drawer functionalities
     * used by {@link GreenDrawerActivityInteractor}
     */
    interface Interactor extends IGreenActivity.Interactor {
    }
}
