/*
 * Reads typed Remote Config values for a view and runs fetch-and-activate cycles. Every getter
 * converts the key through the interactor first, so the debug flag given to the second constructor
 * decides which parameter names are read. _fetch reports activation and completion through the
 * view once the Firebase task finishes.
 */
package vn.dalnodor.greenfire.config.presenter;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import vn.dalnodor.greenfire.presenter.GreenFirePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class GreenFireConfigPresenter<I extends GreenFireConfigInteractor, V extends IGreenFireConfig.View> extends GreenFirePresenter<I, V> implements IGreenFireConfig.Presenter {
    private GreenFireConfigInteractor mFireConfigInteractor;

    public GreenFireConfigPresenter(Context context, V view) {
        super(context, view);
    }

    public GreenFireConfigPresenter(Context context, boolean debug, V view) {
        super(context, view);
        // getInteractor creates the cached interactor here, so the flag is set on the same
        // instance the later getters use.
        getInteractor().setDebug(debug);
    }

    @Override
    protected I getInteractor() {
        return (I) getFireConfigInteractor();
    }

    @Override
    public double _double(String key) {
        return getInteractor()._remoteConfig().getDouble(getInteractor()._convertKey(key));
    }

    @Override
    public void _fetch() {
        getInteractor()._remoteConfig()
                .fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values are activated before the view is told, so reads made
                            // from _onActivateFetched already see them.
                            getInteractor()._remoteConfig().activateFetched();
                            getView()._onActivateFetched();
                        } else {
                            // A failed task with no exception produces no error callback, only the
                            // _onFetchResponse call below.
                            if (GreenUtility.Validator._object(task.getException())) {
                                _handleUnknownError(task.getException().getMessage());
                            }
                        }

                        // Runs after both success and failure, which gives the view one completion
                        // signal per fetch.
                        getView()._onFetchResponse();
                    }
                });
    }

    @Override
    public long _long(String key) {
        return getInteractor()._remoteConfig().getLong(getInteractor()._convertKey(key));
    }

    @Override
    public String _string(String key) {
        return getInteractor()._remoteConfig().getString(getInteractor()._convertKey(key));
    }

    private GreenFireConfigInteractor getFireConfigInteractor() {
        if (!GreenUtility.Validator._object(mFireConfigInteractor)) {
            mFireConfigInteractor = new GreenFireConfigInteractor(getContext());
        }
        return mFireConfigInteractor;
    }
}
