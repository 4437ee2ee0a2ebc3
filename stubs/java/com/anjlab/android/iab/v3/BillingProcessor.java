/*
 * Stand-in for the anjlab Play billing library (in-app purchases through the Google Play store,
 * an app store this host does not have). It answers as a device without a store: initialize()
 * succeeds (onBillingInitialized), purchase() reports onBillingError with the message "Purchases
 * are not available: no store on this device", there is no store listing
 * (getPurchaseListingDetails gives null), nothing is owned so nothing can be consumed, and no
 * activity result is billing's. No method here ever reports a purchase as made. The licence key
 * is never read. Callbacks are posted to the main looper, never run inside the call that
 * caused them.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

    /** The billing error code for "billing is unavailable on this device". */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final String NO_STORE_MESSAGE = "Purchases are not available: no store on this device";

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler mHandler;
    private boolean mInitialized;

    /**
     * The context is ignored here; the real library uses it to bind to the Play billing service.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        mHandler = handler;
    }

    public void initialize() {
        if (mInitialized) return;
        mInitialized = true;
        mMainHandler.post(() -> {
            if (mHandler != null) mHandler.onBillingInitialized();
        });
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /** Never starts a purchase: reports the missing store to the handler and returns false. */
    public boolean purchase(Activity activity, String productId) {
        final Throwable error = new IllegalStateException(NO_STORE_MESSAGE);
        mMainHandler.post(() -> {
            if (mHandler != null) mHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, error);
        });
        return false;
    }

    /** Nothing is ever owned here, so there is nothing to consume. */
    public boolean consumePurchase(String productId) {
        return false;
    }

    /** No purchase flow is ever started, so no activity result belongs to billing. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Without a store there is no listing, so no details for any product. */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }
}
