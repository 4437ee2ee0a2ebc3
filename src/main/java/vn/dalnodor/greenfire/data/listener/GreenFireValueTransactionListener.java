/*
 * Lets one subclass act both as a value listener and as a transaction handler, with the same
 * _onAttachClass type and _onDataResponse callback on both paths. Transactions change existing
 * data through _onDoTransaction.
 */
package vn.dalnodor.greenfire.data.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import vn.dalnodor.library.open.features.utility.GreenUtility;

public abstract class GreenFireValueTransactionListener<T> extends GreenFireValueEventListener<T> implements Transaction.Handler {
    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // A snapshot takes priority over an error, and committed is not read. When neither passes
        // the check, no callback fires.
        if (GreenUtility.Validator._object(dataSnapshot)) {
            _onDataResponse(dataSnapshot.getValue(_onAttachClass()), null);
        } else if (GreenUtility.Validator._object(databaseError)) {
            _onDataResponse(null, databaseError);
        }
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        T data = mutableData.getValue(_onAttachClass());
        // When the read value is rejected by the check, the transaction succeeds with the data
        // unchanged and _onDoTransaction is skipped.
        if (!GreenUtility.Validator._object(data)) {
            return Transaction.success(mutableData);
        }

        mutableData.setValue(_onDoTransaction(data, mutableData));

        return Transaction.success(mutableData);
    }

    public abstract T _onDoTransaction(T data, MutableData mutableData);
}
