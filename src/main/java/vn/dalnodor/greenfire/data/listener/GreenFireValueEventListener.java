/*
 * Adapts the database ValueEventListener so subclasses get one callback carrying either a value of
 * the _onAttachClass type or an error. onDataChange passes the converted snapshot with a null
 * error, and onCancelled passes a null value with the error.
 */
package vn.dalnodor.greenfire.data.listener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public abstract class GreenFireValueEventListener<T> implements ValueEventListener {
    @Override
    public void onCancelled(DatabaseError databaseError) {
        _onDataResponse(null, databaseError);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        _onDataResponse(dataSnapshot.getValue(_onAttachClass()), null);
    }

    public abstract Class<T> _onAttachClass();

    public abstract void _onDataResponse(T data, DatabaseError databaseError);
}
