package vn.dalnodor.library.open.core.view;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import vn.dalnodor.library.open.core.component.IGreenComponent;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;

/**
 * Basic Interface to manage view
 */
public interface IGreenView {

    /**
     * Interface to define a contract for communication with {@link GreenViewPresenter}
     *
     * @see GreenViewPresenter
     */
    interface View<P extends Presenter>
            extends IGreenComponent.View<P> {

        /**
         * Method to retrieve the content/layout view id
         *
         * @return the content/layout view id
         */
        int _onContentId();

        /**
         * Method to handle an event when the view<br>
         * is initialized<br>
         * @param $view is the view initialized
         * */
        void _onViewInitialized(android.view.View $view);
    }

    /**
     * Interface to define a contract for communication with {@link GreenViewPresenter}
     *
     * @see GreenViewPresenter
     */
    interface Presenter extends IGreenComponent.Presenter {

        /**
         * Method to get the content view
         *
         * @return the current content view
         */
        android.view.View _contentView();

        /**
         * Method to find the view by specifying the id from the view
         *
         * @param $viewID is the view id to be find
         * @return the view found based on the current content view, otherwise {@code null}
         */
        <T extends android.view.View> T _findView(int $viewID);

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
        android.view.View _initView();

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
        android.view.View _initView(ViewGroup $parent);

        /**
         * Method to execute the view initialization
         * There are several step inside this method
         * - The view content is inflated
         * - The view content view is generated
         * - The view initialization done
         *
         * @return the view instance of the current content View
         */
        android.view.View _initView(LayoutInflater $layoutInflater, ViewGroup $parent);

        /**
         * Method to execute the view initialization
         * There are several step inside this method
         * - The view content is inflated
         * - The view content view is generated
         * - The view initialization done
         *
         * @return the view instance of the current content View
         */
        android.view.View _initView(LayoutInflater $layoutInflater, ViewGroup $parent, Boolean $attachToRoot);

        /**
         * Method to set the click listener for a view
         * found in the current content view
         *
         * @param $viewID   is the view to be given the listener
         * @param $listener is the click listener
         * @return the view to have an additional functionality such as set another listener
         * @see #_findView(int)
         */
        android.view.View _setUpViewClickListener(int $viewID, android.view.View.OnClickListener $listener);
    }

    /**
     * Interface to define a contract for the view functionalities
     * used by {@link GreenViewInteractor}
     *
     * @see GreenViewInteractor
     */
    interface Interactor extends IGreenComponent.Interactor {

        /**
         * Method to get the current content view
         *
         * @return the current content view
         */
        android.view.View _contentViewKeeper();

        /**
         * Method to get the attributes configuration passed from XML
         *
         * @param $attributes  is the custom properties
         * @param $styleable   is the custom properties from the style
         * @param $callbackListener is the result listener<br>
         *                     will be invoked with {@link OnGreenBaseResponseListener#_onResponse(Object, Object)}
         */
        void _handleObtainStyledAttributes(AttributeSet $attributes, int[] $styleable,
                                           OnGreenBaseResponseListener<TypedArray, String>
                                                   $callbackListener);

        /**
         * Method to inflate the content view from the component content<br>
         *
         * @param $contentViewID is the content/layout view id represent the component content view
         * @param $parent        is the parent of the content view
         * @return the component content view, which is inflated using the {@link LayoutInflater}
         */
        android.view.View _inflateView(int $contentViewID, LayoutInflater $layoutInflater, ViewGroup $parent, Boolean $attachToRoot);

        /**
         * Method to set content view keeper
         *
         * @param $contentView [to be set]
         */
        void _setContentViewKeeper(android.view.View $contentView);
    }
}
