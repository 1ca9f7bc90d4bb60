// Stand-in for the ad library's listener, which is not served here. No ad ever loads, so it is
// never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
