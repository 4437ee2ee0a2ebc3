/*
 * Wraps the Firebase Realtime Database for the data presenter. It hands out the root reference of
 * the default database and performs writes, while reads are left to listeners that the presenter
 * attaches. The database handle is fetched lazily by getDatabase and held in mDatabase for reuse.
 */
package vn.dalnodor.greenfire.data.presenter;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import vn.dalnodor.greenfire.presenter.GreenFireInteractor;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * <h1>GreenFireDataInteractor</h1>
 */
public class GreenFireDataInteractor extends GreenFireInteractor implements IGreenFireData.Interactor {

    //================================================================================
    //Properties
    //================================================================================
    private FirebaseDatabase mDatabase;

    //================================================================================
    //<Override> IMPLEMENTATION
    //================================================================================

    public GreenFireDataInteractor(Context context) {
        super(context);
    }

    @Override
    public DatabaseReference _databaseReference() {
        // Gives the root reference; _makeDatabaseReference and _timestampDatabaseReference build
        // child paths from it.
        return getDatabase().getReference();
    }

    @Override
    public DatabaseReference _readValue(DatabaseReference reference) {
        // Returns the reference unchanged; _setValue and the presenter route through it before
        // writing or attaching listeners.
        return reference;
    }

    @Override
    public DatabaseReference _setValue(Object object, DatabaseReference reference) {
        // setValue starts an asynchronous write that is not awaited here. The same reference is
        // returned so the caller can chain a read on it.
        _readValue(reference).setValue(object);
        return reference;
    }

    //================================================================================
    //<Private> IMPLEMENTATION
    //================================================================================

    private FirebaseDatabase getDatabase() {
        // The default instance is requested only when the validator rejects the cached field, and
        // it is then stored for later calls.
        if (!GreenUtility.Validator._object(mDatabase)) {
            mDatabase = FirebaseDatabase.getInstance();
        }
        return mDatabase;
    }
}
