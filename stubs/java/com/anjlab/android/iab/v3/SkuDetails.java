/*
 * Stand-in for the anjlab Play billing library (in-app purchases through the Google Play store):
 * SkuDetails, a product's store listing (its title and price text). The stand-in store has no
 * listing, so BillingProcessor never hands one out.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String title;
    public final String priceText;

    public SkuDetails(String title, String priceText) {
        this.title = title;
        this.priceText = priceText;
    }
}
