/*
 * Full-screen loading dialog with a transparent background, shown and hidden through two static
 * helpers. Setup runs in framework order: onCreate asks the presenter to make it full screen,
 * onCreateView inflates the layout through the presenter, and _onViewInitialized then clears the
 * background. _showAnywhere adds a new instance to the activity's support fragment manager, and
 * _dismissAnywhere finds a shown instance by the tag of this class's simple name and dismisses it.
 */
package vn.dalnodor.bubbletranslator.features.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.bubbletranslator.features.base.dialog.fragment.BaseDialogFragment;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class LoadingDialogFragment extends BaseDialogFragment {

    /* Constructor */

    public LoadingDialogFragment() {

    }

    /* Overridden Fragment */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _callPresenter()._makeFullScreen(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return _callPresenter()._initView(inflater, container);
    }

    /* Overridden Dialog */

    @Override
    public void _onViewInitialized(View view) {
        super._onViewInitialized(view);
        _callPresenter()._makeBackgroundTransparent(this);
    }

    /* UserInterface */

    public static void _dismissAnywhere(FragmentActivity activity) {
        if (GreenUtility.Validator._object(activity) && GreenUtility.Validator._object(activity.getSupportFragmentManager())) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Pending transactions are run first so that a dialog whose show was just committed is
            // already registered and can be found by its tag.
            fragmentManager.executePendingTransactions();
            Fragment dialogFragment = fragmentManager.findFragmentByTag(LoadingDialogFragment.class.getSimpleName());
            // The instanceof test also handles the case where no fragment has that tag, since a
            // null reference fails it; dismissAllowingStateLoss lets dismissal go through even
            // after the activity has saved its state.
            if (dialogFragment instanceof DialogFragment) {
                ((DialogFragment) dialogFragment).dismissAllowingStateLoss();
            }
        }
    }

    public static void _showAnywhere(FragmentActivity activity) {
        if (GreenUtility.Validator._object(activity) && GreenUtility.Validator._object(activity.getSupportFragmentManager())) {
            // Each call creates a fresh instance; nothing happens when the activity or its
            // fragment manager fails the object check.
            new LoadingDialogFragment()._show(activity.getSupportFragmentManager());
        }
    }

    /* Overridden View */

    @Override
    public int _onContentId() {
        return (R.layout.fragment_dialog_loading);
    }

}
