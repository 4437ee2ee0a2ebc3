/*
 * Manages the current user's record in the Firebase Realtime Database and reports each outcome to
 * the view. All reads and writes go through the GreenFireDataPresenter held by the cached
 * UserInteractor, against the user reference that FireDataHelper builds. Balance changes are
 * written as OnDoTransactionListener edits and run through _updateUser as one transaction, which
 * brackets the request with _onRequestStart and _onRequestEnd. _getFree fetches the server time so
 * the view can compare it with the last free claim.
 */
package vn.dalnodor.bubbletranslator.features.user.presenter;

import android.content.Context;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;

import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.bubbletranslator.helpers.FireDataHelper;
import vn.dalnodor.greenfire.data.listener.GreenFireValueEventListener;
import vn.dalnodor.greenfire.data.listener.GreenFireValueTransactionListener;
import vn.dalnodor.greenfire.data.presenter.GreenFireDataPresenter;
import vn.dalnodor.library.open.core.network.GreenNetworkPresenter;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class UserPresenter<I extends UserInteractor, V extends IUser.View>
        extends GreenNetworkPresenter<I, V>
        implements IUser.Presenter {

    /* region :: Variables */
    private UserInteractor mUserInteractor;
    /* endregion */

    /* region :: Constructor */
    public UserPresenter(Context context, V view) {
        super(context, view);
    }
    /* endregion */

    /* region :: Override Parent Functions */
    @Override
    protected I getInteractor() {
        // Unchecked cast of the cached UserInteractor to the type parameter I.
        return (I) getUserInteractor();
    }
    /* endregion */

    /* region :: Override Presenter Functions */
    @Override
    public void _addBubble(final int amount) {
        // Plain add that leaves the last-free-claim time unchanged.
        _addBubble(amount, false);
    }

    @Override
    public void _addBubble(final int amount, final boolean updateLastGetFree) {
        _updateUser(new IUser.OnDoTransactionListener() {
            @Override
            public UserNode _doTransaction(UserNode currentData) {
                // Any fraction in the stored balance is dropped before adding, so 2.5 plus 3
                // stores 5.0.
                currentData.setBubble(currentData.getBubbleInt() + amount);
                // When requested, the same transaction also stamps the last free claim with the
                // server time, so the balance and the claim time change together.
                if (updateLastGetFree) currentData._updateLastGetFree();
                return currentData;
            }
        });
    }

    @Override
    public void _createUser(UserNode user) {
        // Writes the whole node at the user reference. The callback carries either the written
        // user or an error, and the error goes to the data presenter's handler rather than to the
        // view.
        _fireData()._setValue(user, FireDataHelper._userDataReference(_fireData()), new GreenFireValueEventListener<UserNode>() {
            @Override
            public Class<UserNode> _onAttachClass() {
                return UserNode.class;
            }

            @Override
            public void _onDataResponse(UserNode data, DatabaseError error) {
                if (GreenUtility.Validator._object(data)) {
                    getView()._onCreateUserSuccess(data);
                } else {
                    _fireData()._handleDatabaseError(error);
                }
            }
        });
    }

    @Override
    public void _getFree(final long lastGetFree) {
        _fireData()._timestamp(new OnGreenBaseResponseListener<Long, Boolean>() {
            @Override
            public void _onResponse(Long timestamp, Boolean success) {
                // When no timestamp arrives, 0 is reported in its place; lastGetFree is passed
                // through unchanged in both cases.
                if (GreenUtility.Validator._object(timestamp)) {
                    getView()._onGetFreeResult(timestamp, lastGetFree);
                } else {
                    getView()._onGetFreeResult(0, lastGetFree);
                }
            }
        });
    }

    @Override
    public void _listenCurrentUser() {
        _fireData()._listenValue(FireDataHelper._userDataReference(_fireData()), new GreenFireValueEventListener<UserNode>() {
            @Override
            public Class<UserNode> _onAttachClass() {
                return UserNode.class;
            }

            @Override
            public void _onDataResponse(UserNode data, DatabaseError error) {
                // Data goes to _onCurrentUserResult, otherwise an error's message goes to
                // _onError. A response with neither data nor an error is ignored.
                if (GreenUtility.Validator._object(data)) {
                    getView()._onCurrentUserResult(data);
                } else if (GreenUtility.Validator._object(error)) {
                    getView()._onError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void _minusBubble(final int amount) {
        _updateUser(new IUser.OnDoTransactionListener() {
            @Override
            public UserNode _doTransaction(UserNode currentData) {
                // Uses the same truncation as adding, so 5.8 minus 2 stores 3.0.
                currentData.setBubble(currentData.getBubbleInt() - amount);
                return currentData;
            }
        });
    }

    @Override
    public void _updateUser(final IUser.OnDoTransactionListener listener) {
        // Start is signalled before the transaction is sent. The matching _onRequestEnd at the end
        // of the callback runs on success and failure alike.
        getView()._onRequestStart(null);

        _fireData()._updateValueTransaction(FireDataHelper._userDataReference(_fireData()), new GreenFireValueTransactionListener<UserNode>() {
            @Override
            public UserNode _onDoTransaction(UserNode currentData, MutableData mutableData) {
                // The caller's edit receives the mapped current user, and the node it returns
                // becomes the new value; the MutableData is not passed on.
                return listener._doTransaction(currentData);
            }

            @Override
            public Class<UserNode> _onAttachClass() {
                return UserNode.class;
            }

            @Override
            public void _onDataResponse(UserNode data, DatabaseError error) {
                // A returned user counts as success; otherwise the error is handed to the data
                // presenter's handler, not to the view.
                if (GreenUtility.Validator._object(data)) {
                    getView()._onUpdateUserSuccess(data);
                } else {
                    _fireData()._handleDatabaseError(error);
                }
                getView()._onRequestEnd(null);
            }
        });
    }
    /* endregion */

    /* region :: Functions */
    private UserInteractor getUserInteractor() {
        // Creates the interactor once and reuses it, so the data presenter inside it is shared by
        // every call in this presenter.
        if (!GreenUtility.Validator._object(mUserInteractor)) {
            mUserInteractor = new UserInteractor(getContext());
        }
        return mUserInteractor;
    }

    private GreenFireDataPresenter _fireData() {
        // Goes through getInteractor so each Firebase call uses the one cached data presenter.
        return getInteractor()._fireDataPresenter();
    }
    /* endregion */
}
