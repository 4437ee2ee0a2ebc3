/*
 * Holds one configuration record read by Gson: language and product lists, rewarded, AdMob and key
 * sub-configs, and a version taken from the "_v" key. The ad-unit accessors collapse a missing
 * AdMob block or an id failing the _string check to an empty string. The list getters replace a
 * list that fails the _list check with a new ArrayList kept in the field.
 */
package vn.dalnodor.bubbletranslator.features.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.bubbletranslator.features.config.admob.AdMobConfig;
import vn.dalnodor.bubbletranslator.features.config.key.KeyConfig;
import vn.dalnodor.bubbletranslator.features.config.rewarded.RewardedConfig;
import vn.dalnodor.bubbletranslator.features.language.Language;
import vn.dalnodor.bubbletranslator.features.purchase.product.Product;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class Config {

    @Expose
    @SerializedName("languageList")
    private List<Language> mLanguageList;
    @Expose
    @SerializedName("productList")
    private List<Product> mProductList;
    @Expose
    @SerializedName("rewarded")
    private RewardedConfig mRewarded;
    @Expose
    @SerializedName("adMob")
    private AdMobConfig mAdMob;
    @Expose
    @SerializedName("key")
    private KeyConfig mKey;
    /**
     * A primitive double, so it reads 0.0 when the JSON has no "_v" key.
     */
    @Expose
    @SerializedName("_v")
    private double mVersion;

    /**
     * Returns the AdMob ad id only when the AdMob block exists and the id passes the _string
     * check, otherwise an empty string, so callers never receive null; the three accessors below
     * follow the same rule for their own ids.
     */
    public String _adId() {
        if (GreenUtility.Validator._object(getAdMob()) && GreenUtility.Validator._string(getAdMob().getAdId())) {
            return getAdMob().getAdId();
        }
        return "";
    }

    public String _bannerId() {
        if (GreenUtility.Validator._object(getAdMob()) && GreenUtility.Validator._string(getAdMob().getBannerId())) {
            return getAdMob().getBannerId();
        }
        return "";
    }

    public String _interstitialId() {
        if (GreenUtility.Validator._object(getAdMob()) && GreenUtility.Validator._string(getAdMob().getInterstitialId())) {
            return getAdMob().getInterstitialId();
        }
        return "";
    }

    public String _rewardedVideoId() {
        if (GreenUtility.Validator._object(getAdMob()) && GreenUtility.Validator._string(getAdMob().getRewardedVideoId())) {
            return getAdMob().getRewardedVideoId();
        }
        return "";
    }

    public AdMobConfig getAdMob() {
        return mAdMob;
    }

    public void setAdMob(AdMobConfig adMob) {
        mAdMob = adMob;
    }

    public KeyConfig getKey() {
        return mKey;
    }

    public void setKey(KeyConfig key) {
        mKey = key;
    }

    /**
     * The replacement list is stored in the field, so items a caller adds are seen by later calls;
     * getProductList works the same way.
     */
    public List<Language> getLanguageList() {
        if (!GreenUtility.Validator._list(mLanguageList)) {
            mLanguageList = new ArrayList<>();
        }
        return mLanguageList;
    }

    public void setLanguageList(List<Language> languageList) {
        mLanguageList = languageList;
    }

    public List<Product> getProductList() {
        if (!GreenUtility.Validator._list(mProductList)) {
            mProductList = new ArrayList<>();
        }
        return mProductList;
    }

    public void setProductList(List<Product> productList) {
        mProductList = productList;
    }

    public RewardedConfig getRewarded() {
        return mRewarded;
    }

    public void setRewarded(RewardedConfig rewarded) {
        mRewarded = rewarded;
    }

    public double getVersion() {
        return mVersion;
    }

    public void setVersion(double version) {
        mVersion = version;
    }
}
