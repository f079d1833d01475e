// Stand-in for Google Play services ads, which can't be had here: a request that goes
// nowhere, so its test devices are taken and dropped.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
