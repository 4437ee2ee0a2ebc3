package vn.dalnodor.library.open.core.network;

import vn.dalnodor.library.open.core.IGreenCore;

/**
 * Interface to define a contract for network functionalities<br>
 * The network functionalities:<br>
 * - Server request
 * */
public interface IGreenNetwork {

    /**
     * Interface to define a contract<br>
     * for the network functionalities
     * used by {@link GreenNetworkInteractor}
     * */
    interface Interactor
            extends IGreenCore.Interactor {}

    /**
     * Interface to define a contract for the network functionalities
     * used by {@link GreenNetworkPresenter}
     * */
    interface Presenter
            extends IGreenCore.Presenter {}

    /**
     * Interface to define a contract for communications between the view component and classes that implement the current interface
     * */
    interface View
            extends IGreenCore.View {

        /**
         * Event when the request start
         * to get the request result
         * save the request id and then pass<br>
         * to {@link #_onRequestEnd(String requestID)} method to compare the request id<br>
         * @param $requestID result unique id
         * */
        void _onRequestStart(String $requestID);

        /**
         * Event when the request end when<br>
         * get the the result from server<br>
         * @param $requestID result unique id
         * */
        void _onRequestEnd(String $requestID);
    }
}
