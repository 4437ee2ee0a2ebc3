package vn.dalnodor.library.open.core;

import android.content.Context;
import android.content.Intent;

import vn.dalnodor.library.R;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Base presenter: keeps the context and the view, and lets each subclass<br>
 * build its own interactor lazily in {@link #getInteractor()}
 *
 * @param <I> type of the interactor
 * @param <V> type of the view
 */
public abstract class GreenCorePresenter<I, V extends IGreenCore.View> implements IGreenCore.Presenter {

    // Variable
    private Context mContext;
    private V mView;

    public GreenCorePresenter(Context $context, V $view) {
        mContext = $context;
        mView = $view;
    }

    /**
     * Results are not handled here; subclasses that request one override this
     */
    @Override
    public boolean _handleOnActivityResult(Intent $data, int $requestCode, int $resultCode) {
        return false;
    }

    /**
     * Method to release what the presenter holds when its view is destroyed
     */
    public void _onDestroy() {
    }

    /**
     * Method to tell the view an error, or the unknown error when there is no message
     *
     * @param $message is the error message, may be {@code null} or empty
     */
    protected void _handleUnknownError(String $message) {
        if (GreenUtility.Validator._string($message)) getView()._onError($message);
        else getView()._onError(getContext().getString(R.string.gb_unknown_error));
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Method to return the interactor managed by the presenter
     *
     * @return the interactor
     */
    protected abstract I getInteractor();

    protected V getView() {
        return mView;
    }
}
