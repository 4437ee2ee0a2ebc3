/*
 * Gson model for a rewarded config block with two integer entries and a nested FreeRewardedConfig
 * object, reached through plain getters and setters.
 */
package vn.dalnodor.bubbletranslator.features.config.rewarded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.dalnodor.bubbletranslator.features.config.rewarded.free.FreeRewardedConfig;

public class RewardedConfig {
    /**
     * Missing integer keys leave these fields at 0, and a missing "free" object leaves mFree null,
     * so callers must check it before use.
     */
    @SerializedName("ads") @Expose private int mAds;

    @SerializedName("first") @Expose private int mFirst;

    @SerializedName("free") @Expose private FreeRewardedConfig mFree;


    public int getAds() {
        return mAds;
    }

    public void setAds(int mAds) {
        this.mAds = mAds;
    }

    public int getFirst() {
        return mFirst;
    }

    public void setFirst(int mFirst) {
        this.mFirst = mFirst;
    }

    public FreeRewardedConfig getFree() {
        return mFree;
    }

    public void setFree(FreeRewardedConfig mFree) {
        this.mFree = mFree;
    }

}
