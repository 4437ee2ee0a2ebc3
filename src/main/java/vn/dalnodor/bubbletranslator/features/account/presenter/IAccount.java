/*
 * Contract for the account feature's view, presenter and interactor. The view moves between the
 * sign-in and sign-up pages and receives success results. The presenter takes raw form input, and
 * the interactor checks it, rewrites the email in debug builds and picks the config.
 */
package vn.dalnodor.bubbletranslator.features.account.presenter;

import vn.dalnodor.bubbletranslator.features.config.Config;
import vn.dalnodor.bubbletranslator.features.user.node.UserNode;
import vn.dalnodor.greenfire.config.presenter.GreenFireConfigPresenter;
import vn.dalnodor.library.open.core.network.IGreenNetwork;

public interface IAccount {

    interface Interactor extends IGreenNetwork.Interactor {

        boolean _checkConfirmPassword(String password, String confirmPassword);

        boolean _checkEmail(String email);

        /**
         * Returns the email to use for auth; in debug builds AccountInteractor inserts ".debug"
         * before the last "@" part.
         */
        String _handleDebugMode(String inputEmail);

        Config _loadConfig(GreenFireConfigPresenter fireConfigPresenter);
    }

    interface Presenter extends IGreenNetwork.Presenter {

        void _goToSignIn(UserNode userNode);

        void _goToSignUp(UserNode userNode);

        void _signIn(String email, String password);

        void _signUp(String confirmPassword, String email, String fullname, String password);
    }

    interface View extends IGreenNetwork.View {

        void _onGoToSignIn(UserNode userNode);

        void _onGoToSignUp(UserNode userNode);

        void _onSignInSuccess(UserNode userNode);

        void _onSignUpSuccess(UserNode userNode);
    }
}
