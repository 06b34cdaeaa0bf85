// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: a plain ad service.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
