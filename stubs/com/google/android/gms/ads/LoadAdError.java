// Stand-in for the Google Mobile Ads SDK, which no registry here serves: nothing ever loads, so no ad shows.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
