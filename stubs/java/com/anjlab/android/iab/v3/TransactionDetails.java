/*
 * Stand-in for the anjlab Play billing library (in-app purchases through the Google Play store):
 * TransactionDetails, the record of a purchase handed to IBillingHandler.onProductPurchased. The
 * app reads nothing from it; the stand-in store never makes one.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
