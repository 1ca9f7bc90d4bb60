// Stand-in for the ad library's set-up call, which is not served here. There is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Both arguments are ignored here, unlike in the library.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
