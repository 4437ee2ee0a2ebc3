/*
 * Holds a purchasable product whose id, name, base value and extra percentage are filled from JSON
 * through Gson, and computes the extra and total values from them. _loadDetail fetches store
 * listing details for the product id through BillingHelper, caches them in mDetailKeeper, and
 * answers later calls straight from that cache. _formatTitle cuts a store title down to the text
 * before its first parenthesis.
 */
package vn.dalnodor.bubbletranslator.features.purchase.product;

import android.content.Context;
import android.os.Handler;

import com.anjlab.android.iab.v3.SkuDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.dalnodor.bubbletranslator.helpers.BillingHelper;
import vn.dalnodor.library.open.features.base.listener.OnGreenBaseResponseListener;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class Product {

    @SerializedName("productId")
    @Expose
    private String mProductId;

    @SerializedName("productName")
    @Expose
    private String mProductName;

    @SerializedName("productValue")
    @Expose
    private double mProductValue;

    @SerializedName("productValueExtraPercent")
    @Expose
    private double mProductValueExtraPercent;

    /**
     * Cached store details; null until a _loadDetail lookup succeeds, after which _loadDetail
     * responds immediately without a new lookup.
     */
    private SkuDetails mDetailKeeper;

    /**
     * The cast truncates toward zero: value 100 at 15 percent gives 15, while value 10 at 15
     * percent gives 1.5, returned as 1.
     */
    public int _calculateExtra() {
        return (int) (getProductValue() * getProductValueExtraPercent() / 100);
    }

    /**
     * Adds the already truncated extra to the base value, so value 10 at 15 percent gives 10 + 1 =
     * 11.
     */
    public int _calculateTotal() {
        return (int) (getProductValue() + _calculateExtra());
    }

    public void _loadDetail(final Context context, final OnGreenBaseResponseListener<SkuDetails, Boolean> responseListener) {
        if (GreenUtility.Validator._object(getDetailKeeper())) {
            responseListener._onResponse(getDetailKeeper(), true);
        } else {
            // A Handler made with the no-argument constructor is bound to the calling thread's
            // Looper, so the lookup below runs later on that same thread, not on a background
            // thread.
            Handler _handler = new Handler();

            _handler.post(new Runnable() {
                @Override
                public void run() {
                    SkuDetails _detail = BillingHelper._purchaseListingDetails(context, getProductId());
                    if (GreenUtility.Validator._object(_detail)) {
                        setDetailKeeper(_detail);
                        responseListener._onResponse(getDetailKeeper(), GreenUtility.Validator._object(getDetailKeeper()));
                    } else
                        responseListener._onResponse(null, false);
                }
            });
        }
    }

    public static String _formatTitle(String title) {
        // "Gold Pack (My App)" splits into "Gold Pack " and "My App)", and the first part trimmed
        // gives "Gold Pack". A title with no "(" gives a one-element array holding the whole
        // title; a title made only of "(" gives an empty array, so the untouched title is
        // returned.
        String _titleSplit[] = title.split("\\(");
        if (_titleSplit.length > 0)
            return _titleSplit[0].trim();
        return title;
    }

    public SkuDetails getDetailKeeper() {
        return mDetailKeeper;
    }

    public void setDetailKeeper(SkuDetails detailKeeper) {
        mDetailKeeper = detailKeeper;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public double getProductValue() {
        return mProductValue;
    }

    public void setProductValue(double productValue) {
        mProductValue = productValue;
    }

    public double getProductValueExtraPercent() {
        return mProductValueExtraPercent;
    }

    public void setProductValueExtraPercent(double productValueExtraPercent) {
        mProductValueExtraPercent = productValueExtraPercent;
    }
}
