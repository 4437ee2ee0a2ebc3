/*
 * Holds ad unit identifiers that Gson parses from a config JSON object, one string per ad format,
 * with plain getters and setters and no checks of its own.
 */
package vn.dalnodor.bubbletranslator.features.config.admob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdMobConfig {
    @SerializedName("ad_id") @Expose private String mAdId;

    @SerializedName("banner_id") @Expose private String mBannerId;

    @SerializedName("interstitial_id") @Expose private String mInterstitialId;

    @SerializedName("rewarded_video_id") @Expose private String mRewardedVideoId;


    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String mAdId) {
        this.mAdId = mAdId;
    }

    public String getBannerId() {
        return mBannerId;
    }

    public void setBannerId(String mBannerId) {
        this.mBannerId = mBannerId;
    }

    public String getInterstitialId() {
        return mInterstitialId;
    }

    public void setInterstitialId(String mInterstitialId) {
        this.mInterstitialId = mInterstitialId;
    }

    public String getRewardedVideoId() {
        return mRewardedVideoId;
    }

    public void setRewardedVideoId(String mRewardedVideoId) {
        this.mRewardedVideoId = mRewardedVideoId;
    }

}
