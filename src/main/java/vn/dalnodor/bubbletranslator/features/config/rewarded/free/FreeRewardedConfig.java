/*
 * Gson model for the nested "free" block of RewardedConfig, holding two integers read from the
 * "limitMinute" and "value" keys.
 */
package vn.dalnodor.bubbletranslator.features.config.rewarded.free;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeRewardedConfig {
    /**
     * Absent keys leave the fields at 0, which callers cannot tell apart from an explicit zero.
     */
    @SerializedName("limitMinute") @Expose private int mLimitMinute;

    @SerializedName("value") @Expose private int mValue;


    public int getLimitMinute() {
        return mLimitMinute;
    }

    public void setLimitMinute(int mLimitMinute) {
        this.mLimitMinute = mLimitMinute;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int mValue) {
        this.mValue = mValue;
    }

}
