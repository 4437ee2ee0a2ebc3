/*
 * Contract for the Firebase layer, extending the core Interactor, Presenter and View contracts.
 * Only the presenter gains a member, a handler for database errors, and IGreenFireData.Presenter
 * inherits it.
 */
package vn.dalnodor.greenfire.presenter;

import com.google.firebase.database.DatabaseError;

import vn.dalnodor.library.open.core.IGreenCore;

/**
 * <h1>IGreenFire</h1>
 */
public interface IGreenFire {

    //================================================================================
    //Nested <Interface> Interactor
    //================================================================================
    interface Interactor extends IGreenCore.Interactor {

    }

    //================================================================================
    //Nested <Interface> Presenter
    //================================================================================
    interface Presenter extends IGreenCore.Presenter {

        /**
         * Implementations route a DatabaseError, which may be null, into the generic error path;
         * GreenFirePresenter passes on its message or null.
         */
        void _handleDatabaseError(DatabaseError databaseError);

    }

    //================================================================================
    //Nested <Interface> View
    //================================================================================
    interface View extends IGreenCore.View {

    }
}
