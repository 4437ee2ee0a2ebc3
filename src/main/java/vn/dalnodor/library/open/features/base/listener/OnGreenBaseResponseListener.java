/*
 * Declares a generic callback that hands back a response together with its result.
 */
package vn.dalnodor.library.open.features.base.listener;

public interface OnGreenBaseResponseListener<RESPONSE, RESULT> {
    void _onResponse(RESPONSE response, RESULT result);
}
