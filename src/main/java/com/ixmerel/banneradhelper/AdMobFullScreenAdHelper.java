/*
 * Lets native code drive one interstitial ad. Native code calls the static native* methods, which
 * post messages to mHandler, and the handler built in the constructor then runs init, loadAd,
 * disposeAd or hideAd on the thread that created the helper. init keeps adId and starts an
 * asynchronous load. The load callbacks store the ad in mAdView and report loaded, error or
 * dismissed back to native code, each tagged with adId. loadAd shows the stored ad, and showing
 * clears mAdView, so each loaded ad is shown at most once. Because mHandler is static, the most
 * recently constructed helper receives every native request.
 */
package com.ixmerel.banneradhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobFullScreenAdHelper {
    private static final String LOG_TAG = "AdMobAdHelper";

    /**
     * Static so the static native* entry points can reach it; each constructor overwrites it.
     */
    protected static Handler mHandler;
    /**
     * Values of Message.what; each one selects a single method in the handler's switch.
     */
    protected static final int ADMOB_HELPER_INIT = 1;
    protected static final int ADMOB_HELPER_LOAD_AD = 2;
    protected static final int ADMOB_HELPER_DISPOSE = 3;
    protected static final int ADMOB_HELPER_HIDE= 4;
    protected Cocos2dxActivity mActivity;
    protected int mParent;
    /**
     * Sent back with every native callback to identify the request that init started.
     */
    protected String adId;


    // Test ad unit IDs
    protected static String bannerTestAdUnitID = "ca-app-pub-3940256099942544/6300978111";
    protected static String interstitialTestAdUnitID = "ca-app-pub-3940256099942544/1033173712";
    protected static String rewardedTestAdUnitID = "ca-app-pub-3940256099942544/5224354917";
    protected static String rewardedInterstitialTestAdUnitID = "ca-app-pub-3940256099942544/5354046379";
    protected static String nativeAdvancedTestAdUnitID = "ca-app-pub-3940256099942544/2247696110";
    protected static String nativeAdvancedVideoTestAdUnitID = "ca-app-pub-3940256099942544/1044960115";
    protected static String appOpenTestAdUnitID = "ca-app-pub-3940256099942544/3419835294";
    protected static String interstitialVideoTestAdUnitID = "ca-app-pub-3940256099942544/8691691433";


    /**
     * Null until a load succeeds, and cleared again after a failed load, a show or a dispose.
     */
    protected InterstitialAd mAdView;

    private native void initJNI(Object weakRefThiz);
    private native void AdLoadedCallback(String adId);
    private native void AdErrorCallback(String adId);
    
    
    private native void AdCompleteCallback(String adId);
    private native void AdCancelledCallback(String adId);


    public AdMobFullScreenAdHelper(Cocos2dxActivity context)
    {
        mActivity = context;
        
        // Native code receives a weak reference, so that reference alone does not keep this helper
        // alive.
        initJNI(new WeakReference<AdMobFullScreenAdHelper>(this));
        // The no-argument Handler binds to the looper of the constructing thread, so the
        // constructor must run on a thread with a looper, and all messages are handled on that
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case ADMOB_HELPER_INIT:
                    {
                        // Both strings travel in msg.obj because what only holds the message code.
                        InitMessage obj = (InitMessage)msg.obj;
                        init(obj.adUnitId, obj.adId);
                    }
                    break;
                    case ADMOB_HELPER_DISPOSE:
                    {
                        disposeAd();
                    }
                    break;
                    case ADMOB_HELPER_HIDE:
                    {
                        hideAd();
                    }
                    break;
                    case ADMOB_HELPER_LOAD_AD:
                    {
                        loadAd();
                    }
                    break;

                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Drops any previous ad before requesting a new one; the new ad can only be shown after
     * onAdLoaded stores it.
     */
    public void init(String adUnitId, String adId)
    {
        if(mAdView!=null)
        {
            mAdView = null;
        }
        this.adId = adId;
        requestNewInterstitial(adUnitId);
    }

    public void loadAd()
    {
        // Does nothing when no ad is stored, including right after an earlier show, and native
        // code gets no callback in that case.
        if(mAdView!=null) {
            mAdView.show(mActivity);
        }
    }

    public void disposeAd()
    {
        if(mAdView!=null)
        {
            mAdView = null;
        }
    }

    public void hideAd()
    {
    }

    private void requestNewInterstitial(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous: the call returns at once and the result arrives later in one of the two
        // callbacks below.
        InterstitialAd.load(mActivity, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mAdView reference will be null until
                        // an ad is loaded.
                        mAdView = interstitialAd;
                        AdLoadedCallback(adId);
                        Log.i(LOG_TAG, "onAdLoaded");
                        // Dismissal maps to AdCompleteCallback and a failure to show maps to
                        // AdErrorCallback, while a successful show only clears mAdView.
                        mAdView.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AdCompleteCallback(adId);
                                Log.d("LOG_TAG", "The ad was dismissed.");
                            }
                        
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("LOG_TAG", "The ad failed to show.");
                                AdErrorCallback(adId);
                            }
                        
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mAdView = null;
                                Log.d("LOG_TAG", "The ad was shown.");
                            }
                        });
                        
                    }
    
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(LOG_TAG, loadAdError.getMessage());
                        // A failed load also drops any ad kept from before, so loadAd does nothing
                        // until a later init succeeds.
                        mAdView = null;
                        AdErrorCallback(adId);
                    }
                });
    }

    /**
     * Carries the unit id and request id from nativeInit to the handler.
     */
    public static class InitMessage {
        public String adUnitId;
        public String adId;

        public InitMessage(String adUnitId, String adId){
            this.adUnitId = adUnitId;
            this.adId = adId;
        }
    }

    // Called from JNI
    private static void nativeInit(String adUnitId, String adId) {
        // Needs a constructed helper, because mHandler is null before the first constructor call;
        // init runs later on the handler thread, not during this call.
        Message message = new Message();
        message.what = ADMOB_HELPER_INIT;
        message.obj = new InitMessage(adUnitId, adId);
        mHandler.sendMessage(message);
    }

    // Called from JNI
    private static void nativeDispose() {
        // The handler clears mAdView, and no native callback follows.
        Message message = new Message();
        message.what = ADMOB_HELPER_DISPOSE;
        mHandler.sendMessage(message);
    }


    // Called from JNI
    private static void nativeHide() {
        Message message = new Message();
        message.what = ADMOB_HELPER_HIDE;
        mHandler.sendMessage(message);
    }

    // Called from JNI
    private static void nativeLoadAd() {
        // The handler answers this by showing the ad that is already loaded, not by starting a new
        // load.
        Message message = new Message();
        message.what = ADMOB_HELPER_LOAD_AD;
        mHandler.sendMessage(message);
    }

}
