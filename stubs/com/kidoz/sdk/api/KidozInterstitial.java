// Stand-in for the Kidoz SDK, which no registry here serves: a plain ad service.
// The interstitial loads once the SDK has started, later on the main looper; a shown ad closes at once.
package com.kidoz.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

public class KidozInterstitial extends BaseInterstitial {
    public enum AD_TYPE { INTERSTITIAL }

    private IOnInterstitialEventListener listener;
    private boolean loaded;

    public KidozInterstitial(Activity activity, AD_TYPE adType) {
    }

    public void setOnInterstitialEventListener(IOnInterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = KidozSDK.started;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onReady();
            } else {
                listener.onLoadFailed();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onOpened();
            listener.onClosed();
        }
    }
}
