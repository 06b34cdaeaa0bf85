/*
 * Main game activity: it loads the native game library, then in onCreate starts the AdMob and
 * Kidoz SDKs, builds both full-screen ad helpers and connects to Play Billing. Premium state comes
 * from a stored preference and is reported to the game at once. Meanwhile the billing query for
 * owned in-app items runs asynchronously and passes any purchases it finds to handlePurchases. A
 * successful acknowledgement stores premium and recreates the activity so that the next onCreate
 * reports it. Static helpers build the store link with install data and open the store page
 * through the instance saved in me.
 */
package com.taldavik.apps.abc.tracing.games;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.kidoz.sdk.api.KidozSDK;
import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.ixmerel.android.common.DeviceInfo;
import com.ixmerel.android.common.Utilities;
import com.ixmerel.quizcommon.CommonQuizApp;

import java.util.List;

public class LearnToTrace extends CommonQuizApp {

	public final static String TAG="LearnToTrace";
    public final static String appId = "com.taldavik.apps.abc.tracing.games";

    /**
     * Serves both as the product id and as the preference key for premium state.
     */
    static final String SKU_PREMIUM = "premium_user";
    static final int RC_REQUEST = 100003;
    boolean mIsPremium = false;
    public String base64EncodedPublicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjo0c" +
                    "+Qi0/oQTo61VWX4nsMMAgK1uauewy9xXCfVzozOSp0adcfWYLaoOGh1r7Fl1EMPLpIF" +
                    "209DAnLTdbfZ0AgwUb0RkQ8rH6oSjGLcL6Rj0Bw2SwizRBj7udPiUXWLLVFCJUJxhHz" +
                    "4/KOmAp838ZOd1unBbdS5B66J2kMXwsLt7jK2j1JSP+IfEn0UOTNhcNXarCAdNTw63WiDUyZ1/N0iYqpdXkLTA2pV8whucntxCzIKToBvq0ps+tm2cXzm9mNGhN9aTHYgm" +
                    "+4UkvQMUu6NAtdLl2XMRJhdenqB3vUQIhGZEKHDU36NfdqZlMfRxPJ/0TFsD0+13hZu" +
                    "YagsVmQIDAQAB";

    static {
        // Loads the game's native library when the class is initialized, before any native method
        // can be called, including those of the ad helpers.
        System.loadLibrary("cocos2dcpp");
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG,"has initialize Admob mobileAds successfully");
            }
        });
        KidozSDK.setSDKListener(new SDKEventListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitError(String s) {
            }
        });

        KidozSDK.initialize(this, getString(R.string.kidoz_pub_id), getString(R.string.kidoz_security_token));
        setupAdMobFullScreenAdHelper();
        // The Kidoz helper's constructor registers it with native code and creates the static
        // handler, so it runs here on the main thread before the game calls its static entry
        // points.
        setupKidozFullScreenAdHelper();
        Utilities.initAppActivity(this);
        DeviceInfo.DeviceInfoInit(this);
        ackPurchase = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // Only an OK response marks the user premium; any other code leaves the preference
                // unchanged and shows nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    savePurchaseValueToPref(SKU_PREMIUM, true);
                    Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                    // Recreating reruns onCreate, which now reads premium from the preference and
                    // reports it to the game.
                    recreate();
                }
            }
        };

        // The activity itself receives purchase updates, and pending purchases are enabled.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Owned items are queried only after a successful connection; after a failed setup
                // or a disconnect, premium state rests on the stored preference alone.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            // A null or empty list means nothing is owned, so handlePurchases is
                            // skipped.
                            if(list!=null && list.size()>0){
                                handlePurchases(list);
                            }
                        }
                    };
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        // This check uses the stored value right away, before the asynchronous billing query
        // returns, so the game learns premium state without waiting for billing.
        if(getPurchaseValueFromPref(SKU_PREMIUM)){
            OnInAppPurchaseComplete(SKU_PREMIUM);
        } else {
            OnInAppPurchaseError(SKU_PREMIUM);
        }

        // Stored last; rateMe starts the store intent from this instance.
        me=this;
	}

    @Override
    protected void onPause() {
        // These lifecycle overrides only pass the call on to the superclass.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
	@Override
    public void onStop() {
        super.onStop();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is logged and then passed on, so the superclass still handles it.
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Install data goes after the ampersand; when the install data is null or empty, the link ends
     * in a bare ampersand.
     */
    public static String getCampaignUri() {
        String installData = Utilities.getInstallData(getContext());
        if(installData != null && installData.isEmpty() == false)
            return "https://play.google.com/store/apps/details?id=" + LearnToTrace.appId + "&" + installData;
        else
            return "https://play.google.com/store/apps/details?id=" + LearnToTrace.appId + "&";
    }

    public static void rateMe() {

        // Opens the app's store page with a market-scheme view intent, then calls rateUsCompleted
        // at once without waiting for any result from the store.
        me.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+LearnToTrace.appId)));

        rateUsCompleted();
    }
}
