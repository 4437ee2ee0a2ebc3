/*
 * Declares the user feature's contracts on top of the network base. The interactor hands out a
 * GreenFireDataPresenter. The presenter creates, reads, listens to and transactionally updates the
 * current user and checks free-claim timing, and the view receives each result.
 * OnDoTransactionListener supplies the edit applied to a user inside an update transaction.
 */
package vn.dalnodor.bubbletranslator.features.user.presenter;

import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.greenfire.data.presenter.GreenFireDataPresenter;
import vn.dalnodor.library.open.core.network.IGreenNetwork;

public interface IUser {

    interface Interactor extends IGreenNetwork.Interactor {
        GreenFireDataPresenter _fireDataPresenter();
    }

    interface Presenter extends IGreenNetwork.Presenter {
        void _updateUser(OnDoTransactionListener listener);

        void _createUser(UserNode user);

        void _getFree(long lastGetFree);

        void _listenCurrentUser();

        void _minusBubble(int amount);

        void _addBubble(int amount);

        void _addBubble(int amount, boolean updateLastGetFree);
    }

    interface View extends IGreenNetwork.View {
        void _onUpdateUserSuccess(UserNode userUpdated);

        void _onCreateUserSuccess(UserNode userCreated);

        void _onGetFreeResult(long serverTimestamp, long lastGetFree);

        void _onCurrentUserResult(UserNode currentUser);
    }

    interface OnDoTransactionListener {
        UserNode _doTransaction(UserNode currentData);
    }

}
