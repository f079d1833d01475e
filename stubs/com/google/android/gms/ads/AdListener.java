// Stand-in for Google Play services ads, which can't be had here: the listener an
// interstitial calls when the user closes it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
