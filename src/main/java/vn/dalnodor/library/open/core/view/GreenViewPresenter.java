package vn.dalnodor.library.open.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.dalnodor.library.open.core.component.GreenComponentPresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Base presenter class for custom views<br>
 * It inflates the content view and reports it<br>
 * to the {@link IGreenView.View} implementor
 */
public class GreenViewPresenter<
        I extends GreenViewInteractor, V extends IGreenView.View>
            extends GreenComponentPresenter<I, V>
                implements IGreenView.Presenter {

    // Variable
    private GreenViewInteractor mViewInteractor;

    /**
     * The interactor is not created here; it is built lazily on the first getInteractor call.
     */
    public GreenViewPresenter(Context $context, V $view) {
        super($context, $view);
    }

    @Override
    protected I getInteractor() {
        return (I) getViewInteractor();
    }

    /**
     * Method to get the content view
     *
     * @return the current content view
     */
    @Override
    public View _contentView() {
        // Returns null before _initView runs, or when _onContentId returned zero.
        return getInteractor()._contentViewKeeper();
    }

    /**
     * Method to find the view by specifying the id from the view
     *
     * @param $viewID is the view id to be find
     * @return the view found based on the current content view, otherwise {@code null}
     */
    @Override
    public <T extends View> T _findView(int $viewID) {
        // Throws NullPointerException when no content view has been inflated yet.
        return getInteractor()._contentViewKeeper().findViewById($viewID);
    }

    /**
     * Method to execute the view initialization
     * There are several step inside this method
     * - The view content is inflated
     * - The view content view is generated
     * - The view initialization done
     *
     * @return the view instance of the current content View
     * @see #_initView(ViewGroup parent)
     */
    @Override
    public View _initView() {
        // Without a parent, the root layout params from the XML are not applied to the inflated
        // view.
        return _initView(null);
    }

    /**
     * Method to execute the view initialization
     * There are several step inside this method
     * - The view content is inflated
     * - The view content view is generated
     * - The view initialization done
     *
     * @param $parent is the parent for current view
     * @return the view instance of the current content View
     */
    @Override
    public View _initView(ViewGroup $parent) {
        // Get the layout inflater
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        return _initView(layoutInflater, $parent);
    }

    /**
     * Method to execute the view initialization
     * There are several step inside this method
     * - The view content is inflated
     * - The view content view is generated
     * - The view initialization done
     *
     * @return the view instance of the current content View
     */
    @Override
    public View _initView(LayoutInflater $layoutInflater, ViewGroup $parent) {

        return _initView($layoutInflater, $parent, null);
    }

    /**
     * Method to execute the view initialization
     * There are several step inside this method
     * - The view content is inflated
     * - The view content view is generated
     * - The view initialization done
     *
     * @return the view instance of the current content View
     */
    @Override
    public View _initView(LayoutInflater $layoutInflater, ViewGroup $parent, Boolean $attachToRoot) {
        // Get the component layout ID
        int contentViewID = getView()._onContentId();
        // Inflate the layout to be used as component view
        if (!GreenUtility.Validator._zero(contentViewID)) {
            // The interactor clears its previous content view before inflating, so calling this
            // again replaces the old view.
            getInteractor()._inflateView(contentViewID, $layoutInflater, $parent, $attachToRoot);
        }
        // Get the inflated view
        View contentView = getInteractor()._contentViewKeeper();
        // Send view to the current view implementor that has the implementation
        // of this current view
        getView()._onViewInitialized(contentView);
        // Return the instance view
        return contentView;
    }

    /**
     * Method to set the click listener for a view
     * found in the current content view
     *
     * @param $viewID   is the view to be given the listener
     * @param $listener is the click listener
     * @return the view to have an additional functionality such as set another listener
     * @see #_findView(int)
     */
    @Override
    public View _setUpViewClickListener(int $viewID, View.OnClickListener $listener) {
        // A missing id makes view null, so the next line throws NullPointerException.
        View view = _findView($viewID);
        view.setOnClickListener($listener);
        // Return the view of the current view
        // to perform other operation
        return view;
    }

    /**
     * Method to get the {@link IGreenView.Interactor}
     * class implementation by the current class
     *
     * @return the instance of {@link GreenViewInteractor} class
     */
    private GreenViewInteractor getViewInteractor() {
        // Lazily created and then reused, so the content view kept by the interactor survives
        // repeated calls.
        if (!GreenUtility.Validator._object(mViewInteractor)) {
            mViewInteractor = new GreenViewInteractor(getContext());
        }

        return mViewInteractor;
    }
}
