package vn.dalnodor.library.open.core;

import android.content.Intent;

/**
 * Base contract of every View, Presenter and Interactor trio in this library
 */
public interface IGreenCore {

    /**
     * Interface for the view side of a trio
     */
    interface View {

        /**
         * Method to show an error to the user
         *
         * @param $message is the error message
         * @return {@code true} when the error was handled, otherwise {@code false}
         */
        boolean _onError(String $message);
    }

    /**
     * Interface for the presenter side of a trio
     */
    interface Presenter {

        /**
         * Method to handle a result passed to {@link android.app.Activity#onActivityResult(int, int, Intent)}
         *
         * @param $data        is the result data, may be {@code null}
         * @param $requestCode is the request code
         * @param $resultCode  is the result code
         * @return {@code true} when the result was handled, otherwise {@code false}
         */
        boolean _handleOnActivityResult(Intent $data, int $requestCode, int $resultCode);
    }

    /**
     * Interface for the interactor side of a trio
     */
    interface Interactor {
    }
}
