package vn.dalnodor.bubbletranslator.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import vn.dalnodor.bubbletranslator.features.purchase.listener.OnProductPurchasedListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

/**
 * Process-wide billing wrapper; all static entry points share one BillingProcessor and one
 * purchase listener.
 */
public class BillingHelper implements BillingProcessor.IBillingHandler {
    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BillingHelper mInstance;

    private BillingProcessor mBillingProcessor;
    private OnProductPurchasedListener mOnProductPurchasedListener;

    private BillingHelper() {
    }

    public static BillingHelper getInstance() {
        if (mInstance == null) {
            synchronized (BillingHelper.class) {
                if (mInstance == null) {
                    mInstance = new BillingHelper();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Success reports the product id in the string slot; errors reuse the same slot for a
        // message.
        if (GreenUtility.Validator._object(getOnProductPurchasedListener()))
            getOnProductPurchasedListener()._onProductPurchased(true, productId);
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        if (GreenUtility.Validator._object(getOnProductPurchasedListener())) {
            // Falls back to an empty message when the throwable or its message is missing, so the
            // listener never gets null here.
            String errorMessage = (GreenUtility.Validator._object(throwable) && GreenUtility.Validator._string(throwable.getMessage())) ? throwable.getMessage() : "";
            getOnProductPurchasedListener()._onProductPurchased(false, errorMessage);
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * <p>Consume the product. This means that the product can be purchased again.</p>
     *
     * @param context   An activity or service context.
     * @param productId The product ID purchased by the user.
     */
    public static void _consumePurchase(Context context, String productId) {
        // Each static call may create and initialize the processor with the context passed to the
        // first call.
        BillingProcessor pr = getInstance().getBillingProcessor(context);
        if (GreenUtility.Validator._object(pr)) pr.consumePurchase(productId);
    }

    /**
     * <p>Forward the result to the billing processor.</p>
     *
     * @param context However you like to get it.
     * @param data The result data.
     * @param requestCode The request code(response).
     * @param resultCode The result code(response).
     * @return Whether the result was handled.
     */
    public static boolean _handleActivityResult(Context context, Intent data, int requestCode, int resultCode) {
        BillingProcessor pr = getInstance().getBillingProcessor(context);
        // False when no processor exists, so the caller can handle the result itself.
        if (GreenUtility.Validator._object(pr)) return pr.handleActivityResult(requestCode, resultCode, data);
        else return false;
    }

    /**
     * <p>Initialize billing library.</p>
     *
     * @param context However you like to get it.
     */
    public static void _initialize(Context context) {
        BillingProcessor pr = getInstance().getBillingProcessor(context);
        if (GreenUtility.Validator._object(pr)) pr.initialize();
    }

    /**
     * The listener is set after purchase starts and replaces any earlier one; only the latest
     * caller hears the result.
     */
    public static void _purchase(Context context, String productId, Activity activity, OnProductPurchasedListener listener) {
        BillingProcessor pr = getInstance().getBillingProcessor(context);
        if (GreenUtility.Validator._object(pr)) pr.purchase(activity, productId);
        getInstance().setOnProductPurchasedListener(listener);
    }

    /**
     * <p>Get product details with a local data by product ID</p>
     *
     * @param context   An activity or service context.
     * @param productId The product ID purchased by the user.
     * @return the SkuDetails or null.
     */
    public static SkuDetails _purchaseListingDetails(Context context, String productId) {
        BillingProcessor pr = getInstance().getBillingProcessor(context);
        if (GreenUtility.Validator._object(pr)) return pr.getPurchaseListingDetails(productId);
        else return null;
    }


    //OTHERS
    private BillingProcessor getBillingProcessor(Context context) {
        // The processor keeps the first context it was built with; later contexts are ignored.
        if (!GreenUtility.Validator._object(mBillingProcessor))
            mBillingProcessor = new BillingProcessor(context, "YOUR_LICENSE_KEY", this);
        // Initializes on every fetch if needed, so _initialize is rarely the first to do it.
        if (!mBillingProcessor.isInitialized()) mBillingProcessor.initialize();
        return mBillingProcessor;
    }

    private OnProductPurchasedListener getOnProductPurchasedListener() {
        return mOnProductPurchasedListener;
    }

    private void setOnProductPurchasedListener(OnProductPurchasedListener onProductPurchasedListener) {
        mOnProductPurchasedListener = onProductPurchasedListener;
    }
}
