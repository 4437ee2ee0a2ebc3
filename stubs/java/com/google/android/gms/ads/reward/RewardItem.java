/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * RewardItem, the reward a rewarded video grants; the app only keeps it and checks it is there.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
