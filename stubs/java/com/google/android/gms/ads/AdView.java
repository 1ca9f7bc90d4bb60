// Stand-in for the ad library's banner view, which is not served here. It takes no space and
// never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request; the library's view fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
