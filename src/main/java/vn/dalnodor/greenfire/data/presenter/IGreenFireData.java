package vn.dalnodor.greenfire.data.presenter;

import com.google.firebase.database.DatabaseReference;

import vn.dalnodor.greenfire.data.listener.GreenFireValueEventListener;
import vn.dalnodor.greenfire.data.listener.GreenFireValueTransactionListener;
import vn.dalnodor.greenfire.node.GreenNode;
import vn.dalnodor.greenfire.presenter.IGreenFire;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;

/**
 * <h1>IGreenFireData</h1>
 */
public interface IGreenFireData {

    //================================================================================
    //Nested <Interface> Interactor
    //================================================================================
    interface Interactor extends IGreenFire.Interactor {

        /**
         * Returns the root of the database.
         */
        DatabaseReference _databaseReference();

        /**
         * Hook for adjusting a reference before it is read or written; the base implementation
         * returns it unchanged.
         */
        DatabaseReference _readValue(DatabaseReference reference);

        /**
         * Starts the write and returns the same reference so a caller can chain a read on it.
         */
        DatabaseReference _setValue(Object object, DatabaseReference reference);

    }

    //================================================================================
    //Nested <Interface> Presenter
    //================================================================================
    interface Presenter extends IGreenFire.Presenter {

        /**
         * To get database root object reference
         */
        DatabaseReference _rootDatabaseReference();

        /**
         * To make child database object reference
         */
        DatabaseReference _makeDatabaseReference(String... path);

        /**
         * To listen firebase data changed
         */
        <T extends GreenNode> void _listenValue(DatabaseReference reference, GreenFireValueEventListener<T> valueEventListener);

        /**
         * To read a value from database node
         */
        <T extends GreenNode> void _readValue(DatabaseReference reference, GreenFireValueEventListener<T> valueEventListener);

        /**
         * To update transaction a value from database node
         */
        <T extends GreenNode> void _updateValueTransaction(DatabaseReference reference, GreenFireValueTransactionListener<T> listener);

        /**
         * To set value for database node
         */
        <T extends GreenNode> void _setValue(T object, DatabaseReference reference, GreenFireValueEventListener<T> valueEventListener);

        /**
         * To get the time node reference from server's firebase database
         */
        DatabaseReference _timestampDatabaseReference();

        /**
         * To get the real timestamp from Firebase database server
         */
        void _timestamp(final OnGreenBaseResponseListener<Long, Boolean> timestampListener);

    }

    //================================================================================
    //Nested <Interface> View
    //================================================================================
    interface View extends IGreenFire.View {

    }
}
