/*
 * Gson wrapper for the JSON object whose "configList" key carries the list of Config records.
 */
package vn.dalnodor.bubbletranslator.features.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import vn.dalnodor.library.open.features.utility.GreenUtility;

public class ConfigResponse {

    @Expose
    @SerializedName("configList")
    private List<Config> mConfigList;

    /**
     * Unlike Config's getters, a fresh empty list is returned but not stored, so anything added to
     * it is lost.
     */
    public List<Config> getConfigList() {
        if (!GreenUtility.Validator._list(mConfigList)) {
            return new ArrayList<>();
        }
        return mConfigList;
    }

    public void setConfigList(List<Config> configList) {
        mConfigList = configList;
    }
}
