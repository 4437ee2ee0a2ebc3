/*
 * Base presenter for Firebase features. It reduces a DatabaseError to a message for the core
 * presenter's unknown-error handling, and it supplies a lazily created GreenFireInteractor as its
 * interactor. Subclasses such as GreenFireDataPresenter override getInteractor to return their own
 * interactor.
 */
package vn.dalnodor.greenfire.presenter;

import android.content.Context;

import com.google.firebase.database.DatabaseError;

import vn.dalnodor.library.open.core.GreenCorePresenter;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * <h1>GreenFirePresenter</h1>
 */
public class GreenFirePresenter<I extends GreenFireInteractor, V extends IGreenFire.View>
        extends GreenCorePresenter<I, V>
        implements IGreenFire.Presenter {

    //================================================================================
    //Properties
    //================================================================================
    private GreenFireInteractor mGreenFireInteractor;

    //================================================================================
    //<Override> IMPLEMENTATION
    //================================================================================

    public GreenFirePresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * The message is forwarded only when both the error and its message pass the validators;
     * otherwise _handleUnknownError receives null, as it does for a null error.
     */
    @Override
    public void _handleDatabaseError(DatabaseError databaseError) {
        String errorMessage = null;
        if (GreenUtility.Validator._object(databaseError)) {
            if (GreenUtility.Validator._string(databaseError.getMessage())) {
                errorMessage = databaseError.getMessage();
            }
        }
        _handleUnknownError(errorMessage);
    }

    /**
     * Returns the cached GreenFireInteractor through an unchecked cast to I.
     */
    @Override
    protected I getInteractor() {
        return (I) getGreenFireInteractor();
    }

    //================================================================================
    //<Private> IMPLEMENTATION
    //================================================================================

    private GreenFireInteractor getGreenFireInteractor() {
        // Built with the presenter's context on first demand, then reused.
        if (!GreenUtility.Validator._object(mGreenFireInteractor)) {
            mGreenFireInteractor = new GreenFireInteractor(getContext());
        }
        return mGreenFireInteractor;
    }
}
