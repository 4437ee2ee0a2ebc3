/*
 * Turns caller requests into Realtime Database operations: it builds references from path
 * segments, attaches one-off or persistent value listeners, runs transactions and writes nodes.
 * Each of these goes through a lazily created GreenFireDataInteractor. _timestamp combines the
 * steps: it writes a TimeNode under the "timestamp" child of the root and reads it back once to
 * report the stored value.
 */
package vn.dalnodor.greenfire.data.presenter;

import android.content.Context;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import vn.dalnodor.greenfire.data.listener.GreenFireValueEventListener;
import vn.dalnodor.greenfire.data.listener.GreenFireValueTransactionListener;
import vn.dalnodor.greenfire.node.GreenNode;
import vn.dalnodor.greenfire.node.TimeNode;
import vn.dalnodor.greenfire.presenter.GreenFirePresenter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * <h1>GreenFireDataPresenter</h1>
 */
public class GreenFireDataPresenter<I extends GreenFireDataInteractor, V extends IGreenFireData.View>
        extends GreenFirePresenter<I, V>
        implements IGreenFireData.Presenter {

    //================================================================================
    //Properties
    //================================================================================
    private GreenFireDataInteractor mFireDataInteractor;

    //================================================================================
    //<Override> IMPLEMENTATION
    //================================================================================

    public GreenFireDataPresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * Returns the lazily created data interactor through an unchecked cast to I.
     */
    @Override
    protected I getInteractor() {
        return (I) getFireDataInteractor();
    }

    @Override
    public DatabaseReference _rootDatabaseReference() {
        return getInteractor()._databaseReference();
    }

    /**
     * Each segment is appended with child, in order. For ("users", "42") the result is
     * root/users/42, and an empty argument list yields the root reference itself.
     */
    @Override
    public DatabaseReference _makeDatabaseReference(String... path) {
        DatabaseReference reference = _rootDatabaseReference();
        for (String subPath : path) {
            reference = reference.child(subPath);
        }
        return reference;
    }

    /**
     * addValueEventListener keeps the listener attached, so it fires for the current value and
     * again on every later change until it is removed.
     */
    @Override
    public <T extends GreenNode> void _listenValue(DatabaseReference reference, GreenFireValueEventListener<T> listener) {
        getInteractor()._readValue(reference).addValueEventListener(listener);
    }

    /**
     * addListenerForSingleValueEvent delivers the current value once and then detaches the
     * listener.
     */
    @Override
    public <T extends GreenNode> void _readValue(DatabaseReference reference, GreenFireValueEventListener<T> listener) {
        getInteractor()._readValue(reference).addListenerForSingleValueEvent(listener);
    }

    /**
     * runTransaction gives the listener the node's current data for an atomic read-modify-write,
     * which Firebase retries when the data changes concurrently.
     */
    @Override
    public <T extends GreenNode> void _updateValueTransaction(DatabaseReference reference, GreenFireValueTransactionListener<T> listener) {
        getInteractor()._readValue(reference).runTransaction(listener);
    }

    /**
     * Issues the write through the interactor first, then attaches a single-value listener to the
     * same reference, so the listener gets one snapshot of the node.
     */
    @Override
    public <T extends GreenNode> void _setValue(T object, DatabaseReference reference, GreenFireValueEventListener<T> valueEventListener) {
        getInteractor()._setValue(object, reference).addListenerForSingleValueEvent(valueEventListener);
    }

    @Override
    public DatabaseReference _timestampDatabaseReference() {
        // The fixed child "timestamp" sits directly under the root; both the write and the read in
        // _timestamp use it.
        return _rootDatabaseReference().child("timestamp");
    }

    /**
     * The TimeNode write is issued before the single read is registered on the same reference. The
     * read therefore follows the write.
     */
    @Override
    public void _timestamp(final OnGreenBaseResponseListener<Long, Boolean> timestampListener) {
        /* Create the time node */
        TimeNode timeNode = new TimeNode();
        /* Set value by node */
        getInteractor()._setValue(timeNode, _timestampDatabaseReference());
        /* Get back response to check existing node */
        _readValue(_timestampDatabaseReference(), new GreenFireValueEventListener<TimeNode>() {
            @Override
            public Class<TimeNode> _onAttachClass() {
                return TimeNode.class;
            }

            @Override
            public void _onDataResponse(TimeNode node, DatabaseError databaseError) {
                // A node that passes the validator yields (its timestamp, true); otherwise the
                // caller gets (null, false).
                if (GreenUtility.Validator._object(node)) {
                    timestampListener._onResponse(node._timestamp(), true);
                } else {
                    timestampListener._onResponse(null, false);
                }
            }
        });
    }

    //================================================================================
    //<Private> IMPLEMENTATION
    //================================================================================

    private GreenFireDataInteractor getFireDataInteractor() {
        // Creates the interactor with the presenter's context only when the validator rejects the
        // cached field, then keeps it.
        if (!GreenUtility.Validator._object(mFireDataInteractor)) {
            mFireDataInteractor = new GreenFireDataInteractor(getContext());
        }
        return mFireDataInteractor;
    }
}
