// Stand-in for the Google Mobile Ads SDK, which no registry here serves: nothing ever loads, so no ad shows.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
