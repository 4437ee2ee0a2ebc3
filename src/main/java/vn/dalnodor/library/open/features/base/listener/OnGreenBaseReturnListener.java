/*
 * Declares a generic callback that maps one parameter to a returned value.
 */
package vn.dalnodor.library.open.features.base.listener;

public interface OnGreenBaseReturnListener<PARAM, RETURN> {
    RETURN _onReturn(PARAM param);
}
