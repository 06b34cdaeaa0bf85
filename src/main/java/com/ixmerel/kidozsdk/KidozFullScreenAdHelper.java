/*
 * Bridges a Kidoz interstitial ad to native game code. Static entry points post messages to a
 * shared Handler, which runs init, show and dispose on the thread that built the helper. The ad's
 * listener events go to native callbacks tagged with the stored ad id. The constructor must run
 * before any static entry point, because those use the static handler. Init drops any previous ad
 * view and builds a new one that starts loading at once, and the ad is shown only after the view
 * reports it is loaded.
 */
package com.ixmerel.kidozsdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class KidozFullScreenAdHelper implements BaseInterstitial.IOnInterstitialEventListener {
    private static final String LOG_TAG = "KidozFS: ";
    /**
     * Message codes for the handler; a code that the switch does not list is ignored.
     */
    private static final int KIDOZ_HELPER_INIT = 1;
    private static final int KIDOZ_HELPER_LOAD_AD = 2;
    private static final int KIDOZ_HELPER_DISPOSE = 3;
    private static final int KIDOZ_HELPER_HIDE = 4;
    protected static final int USE_LOCATION_NONE = 0;
    protected static final int USE_LOCATION_COARSE = 1;
    protected static final int USE_LOCATION_FINE = 2;
    /**
     * Static, so each new helper replaces it and all static entry points reach the most recently
     * constructed helper; it stays null until the first constructor runs.
     */
    private static Handler mHandler = null;
    private Cocos2dxActivity mActivity = null;
    private KidozInterstitial mAdView = null;
    protected int mParent = USE_LOCATION_NONE;
    /**
     * Ad id from the latest init message, passed back in every native callback so native code can
     * tell which ad an event belongs to.
     */
    private String adId;
    private native void initJNI(Object weakThiz);

    private native void AdCompleteCallback(String adId);
    private native void AdErrorCallback(String adId);
    private native void AdCancelledCallback(String adId);
    private native void AdLoadedCallback(String adId);
    public KidozFullScreenAdHelper(final Cocos2dxActivity act) {
        mActivity = act;
        // Native code gets a weak reference, so holding it there does not by itself keep the
        // helper alive.
        initJNI(new WeakReference<KidozFullScreenAdHelper>(this));

        // Created without a Looper argument, so it binds to the constructing thread's Looper, and
        // every ad operation below runs on that thread.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case KIDOZ_HELPER_INIT:
                        InitMessage initMsg = (InitMessage) msg.obj;
                        init(initMsg.adUnitId, initMsg.adId);
                        break;
                    case KIDOZ_HELPER_DISPOSE:
                        disposeAd();
                        break;
                    case KIDOZ_HELPER_HIDE:
                        hideAd();
                        break;
                    case KIDOZ_HELPER_LOAD_AD:
                        loadAd();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initAdView(String tagForChildDirectedTreatment) {
        Log.d(LOG_TAG, "KidozFullScreenAdHelper(Java)::initAdView");
        mAdView = new KidozInterstitial(mActivity, KidozInterstitial.AD_TYPE.INTERSTITIAL);
        mAdView.setOnInterstitialEventListener(this);
        // Loading starts as soon as the view exists; onReady or onLoadFailed later reports the
        // outcome to native code.
        mAdView.loadAd();
    }

    private void init(String tagForChildDirectedTreatment, String adId) {
        // The old view's listener is cleared before it is dropped, so its callbacks no longer reach
        // this helper.
        if (mAdView != null) {
            mAdView.setOnInterstitialEventListener(null);
            mAdView = null;
        }

        initAdView(tagForChildDirectedTreatment);
        this.adId = adId;
    }

    private void hideAd() {
    }

    private void loadAd() {
        // Shows the ad only if the view has already loaded; otherwise the request is dropped, not
        // queued, so native code must ask again after onReady.
        if(mAdView != null && mAdView.isLoaded()){
            mAdView.show();
            Log.d(LOG_TAG, "KidozFullScreenAdHelper(Java)::loadAd");
        }
    }
    private void disposeAd() {
        Log.d(LOG_TAG, "KidozFullScreenAdHelper(Java)::disposeAd");
        hideAd();
        if (mAdView != null) {
            mAdView.setOnInterstitialEventListener(null);
            mAdView = null;
        }
    }

    /**
     * A Message carries one object, so the two strings are wrapped in an InitMessage. This throws
     * a NullPointerException if no helper has been constructed yet, since mHandler is still null.
     */
    private static void nativeInit(String tagUnderAge, String adId) {
        Message message = new Message();
        message.what = KIDOZ_HELPER_INIT;
        message.obj = new InitMessage(tagUnderAge, adId);
        mHandler.sendMessage(message);
    }

    /**
     * Like nativeInit, these only queue work on the handler and return before it runs.
     */
    private static void nativeDispose() {
        Message message = new Message();
        message.what = KIDOZ_HELPER_DISPOSE;
        mHandler.sendMessage(message);
    }

    private static void nativeHide() {
        Message message = new Message();
        message.what = KIDOZ_HELPER_HIDE;
        mHandler.sendMessage(message);
    }

    private static void nativeLoadAd() {
        Message message = new Message();
        message.what = KIDOZ_HELPER_LOAD_AD;
        mHandler.sendMessage(message);
    }

    @Override
    public void onReady() {
        Log.d(LOG_TAG, "kidoz ad successfully loaded");
        AdLoadedCallback(adId);
    }

    @Override
    public void onLoadFailed() {
        Log.d(LOG_TAG, "kidoz ad loading failed");
        AdErrorCallback(adId);
    }

    @Override
    public void onNoOffers() {

    }

    @Override
    public void onOpened() {

    }

    /**
     * Closing the ad is reported to native code as completion.
     */
    @Override
    public void onClosed() {
        Log.d(LOG_TAG, "javatestinglogs kidoz ad closed");
        AdCompleteCallback(adId);
    }

    /**
     * Payload for the init message: adUnitId becomes the first argument of init, and adId becomes
     * the helper's stored id.
     */
    public static class InitMessage {
        public String adUnitId;
        String adId;

        InitMessage(String adUnitId, String adId) {
            this.adUnitId = adUnitId;
            this.adId = adId;
        }
    }
}
