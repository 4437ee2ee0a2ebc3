package vn.dalnodor.bubbletranslator.features.window.base;

import android.os.Bundle;

import vn.dalnodor.library.open.core.view.IGreenView;

import wei.mark.standout.StandOutWindow;

/**
 * Contract between a floating window, its presenter and its interactor.
 */
public interface IBaseWindow {
    interface Presenter extends IGreenView.Presenter {
        /**
         * <p>Handle action when window (activity) receive data from other window</p>
         *
         *
         * @param data        The data from other window.
         * @param fromCls     The class of the window sending data.
         * @param fromId      The id of the window sending data
         * @param requestCode The request code (conditional completion)
         */
        void _handleOnReceiveData(Bundle data, Class<? extends StandOutWindow> fromCls, int fromId, int requestCode);
    }

    /**
     * The four calculators feed the StandOut layout params when the window is placed, so they must
     * be ready before the first show.
     */
    interface View<P extends Presenter> extends IGreenView.View<P> {
        /**
         * <p>Calculate the width of window (activity).</p>
         *
         * @return the width of window.
         */
        int _onCalculateWidth();

        /**
         * <p>Calculate the height of window (activity).</p>
         *
         * @return the height of window.
         */
        int _onCalculateHeight();

        /**
         * <p>Calculate the X position of window (activity).</p>
         *
         * @return the X position of window.
         */
        int _onCalculateX();

        /**
         * <p>Calculate the Y position of window (activity).</p>
         *
         * @return the Y position of window.
         */
        int _onCalculateY();


        /**
         * <p>Receive data from other window.</p>
         *
         * @param data The data from other window.
         */
        void _onReceiveData(Bundle data);
    }


    /**
     * Marker interface with no extra methods beyond the base interactor contract.
     */
    interface Interactor extends IGreenView.Interactor {
    }
}
