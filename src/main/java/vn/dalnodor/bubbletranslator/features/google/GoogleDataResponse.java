/*
 * Generic wrapper for responses whose payload sits under a top-level "data" key, where T is the
 * payload type, e.g. GoogleLanguageList.
 */
package vn.dalnodor.bubbletranslator.features.google;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleDataResponse<T> {
    @SerializedName("data") @Expose private T mData;


    public T getData() {
        return mData;
    }

    public void setData(T mData) {
        this.mData = mData;
    }

}
