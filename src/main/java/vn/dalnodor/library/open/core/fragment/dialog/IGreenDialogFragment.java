/*
 * Contract for dialog fragments: the presenter restyles a DialogFragment and wires a dismiss view
 * by id, while the view shows itself on a FragmentManager and dismisses on request, which the
 * presenter's click listener triggers.
 */
package vn.dalnodor.library.open.core.fragment.dialog;

import androidx.annotation.ColorInt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import vn.dalnodor.library.open.core.fragment.IGreenFragment;

public interface IGreenDialogFragment {
    interface Presenter extends IGreenFragment.Presenter {
        void _makeBackgroundColor(@ColorInt int colorBackground, DialogFragment dialogFragment);
        void _makeFullScreen(DialogFragment dialogFragment);
        void _makeBackgroundTransparent(DialogFragment dialogFragment);
        android.view.View _setUpViewDismissListener(int viewId);
    }
    interface View<P extends Presenter> extends IGreenFragment.View<P> {
        void _dismiss();
        void _show(FragmentManager fragmentManager);
    }
    interface Interactor extends IGreenFragment.Interactor {
    }
}
