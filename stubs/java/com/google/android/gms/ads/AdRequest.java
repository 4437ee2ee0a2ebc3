/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * AdRequest and its Builder. The request only carries the test device ids it was given; no
 * request ever leaves the device.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {

    /** Error code handed to onAdFailedToLoad when an ad has no unit id to load. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Set<String> mTestDevices;

    private AdRequest(Set<String> testDevices) {
        mTestDevices = Collections.unmodifiableSet(new LinkedHashSet<>(testDevices));
    }

    public static final class Builder {
        private final Set<String> mTestDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(mTestDevices);
        }
    }
}
