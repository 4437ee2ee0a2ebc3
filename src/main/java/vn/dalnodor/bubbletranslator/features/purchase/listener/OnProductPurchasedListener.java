/*
 * Callback reporting a purchase's status together with the product id involved.
 */
package vn.dalnodor.bubbletranslator.features.purchase.listener;

public interface OnProductPurchasedListener {
    void _onProductPurchased(boolean status, String productId);
}
