/*
 * Base for floating windows built on StandOut: the window asks a lazily created presenter to
 * inflate its content into the frame, and takes its size and position from four calculation hooks,
 * all of which return 0 here. Data sent from other windows goes to the presenter, which may pass
 * it back through _onReceiveData. Showing and closing report true or false to one static
 * visibility listener.
 */
package vn.dalnodor.bubbletranslator.features.window.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import vn.dalnodor.bubbletranslator.R;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class BaseWindow extends StandOutWindow implements IBaseWindow.View<BaseWindowPresenter> {
    /**
     * Static, so one listener is shared by every BaseWindow instance; it is notified only when the
     * validator accepts it.
     */
    public static OnGreenBaseResponseListener<BaseWindow, Boolean> mOnVisibilityResponseListener;

    /**
     * Created on first use by getBaseWindowPresenter; read it through that getter.
     */
    private BaseWindowPresenter<BaseWindowInteractor, BaseWindow> mBaseWindowPresenter;

    @Override
    public int getAppIcon() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frameLayout) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The presenter does the inflation into the StandOut frame.
        _callPresenter()._initView(inflater, frameLayout, true);
    }

    @Override
    public int getFlags(int id) {
        // Keeps the superclass flags and adds focus disabling.
        return super.getFlags(id) | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getParams(int id, Window window) {
        // All four hooks return 0 here, so a subclass must override them to get a usable size and
        // position.
        return new StandOutLayoutParams(id, _onCalculateWidth(), _onCalculateHeight(),
                _onCalculateX(), _onCalculateY());
    }

    @Override
    public Intent getPersistentNotificationIntent(int id) {
        // The persistent notification's intent closes this window id.
        return getCloseIntent(this, getClass(), id);
    }

    @Override
    public boolean onClose(int id, Window window) {
        // The superclass closes first, and its result is returned unchanged after the listener
        // hears false.
        boolean result = super.onClose(id, window);
        if (GreenUtility.Validator._object(getOnVisibilityResponseListener()))
            getOnVisibilityResponseListener()._onResponse(this, false);
        return result;
    }

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        super.onReceiveData(id, requestCode, data, fromCls, fromId);
        // The superclass handles the data first; the presenter then filters it by request code.
        getBaseWindowPresenter()._handleOnReceiveData(data, fromCls, fromId, requestCode);
    }

    @Override
    public boolean onShow(int id, Window window) {
        boolean result = super.onShow(id, window);
        if (GreenUtility.Validator._object(getOnVisibilityResponseListener()))
            getOnVisibilityResponseListener()._onResponse(this, true);
        return result;
    }

    //ON METHOD
    @Override
    public int _onContentId() {
        return 0;
    }

    @Override
    public BaseWindowPresenter _callPresenter() {
        return getBaseWindowPresenter();
    }

    @Override
    public boolean _onError(String message) {
        return false;
    }

    @Override
    public void _onReceiveData(Bundle bundle) {

    }

    @Override
    public void _onViewInitialized(View view) {

    }

    @Override
    public int _onCalculateWidth() {
        return 0;
    }

    @Override
    public int _onCalculateHeight() {
        return 0;
    }

    @Override
    public int _onCalculateX() {
        return 0;
    }

    @Override
    public int _onCalculateY() {
        return 0;
    }

    //OTHERS
    protected BaseWindowPresenter<BaseWindowInteractor, BaseWindow> getBaseWindowPresenter() {
        // The base context is passed, and the same presenter is reused on later calls.
        if (!GreenUtility.Validator._object(mBaseWindowPresenter))
            mBaseWindowPresenter = new BaseWindowPresenter(getBaseContext(), this);
        return mBaseWindowPresenter;
    }

    public static OnGreenBaseResponseListener<BaseWindow, Boolean> getOnVisibilityResponseListener() {
        return mOnVisibilityResponseListener;
    }

    public static void setOnVisibilityResponseListener(OnGreenBaseResponseListener<BaseWindow, Boolean> onVisibilityResponseListener) {
        mOnVisibilityResponseListener = onVisibilityResponseListener;
    }
}
