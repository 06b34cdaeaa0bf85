/*
 * Game activity that also sells one in-app item, the premium upgrade, through the Play Billing
 * Library. onUpgradeButtonClicked checks that billingClient is ready and calls initiatePurchase,
 * which looks up the item and opens the purchase screen. The result arrives at onPurchasesUpdated,
 * which passes purchases to handlePurchases. That method acknowledges new purchases; for
 * acknowledged ones it records each item id as true in the "GamePref" preferences and notifies
 * native code once. The static me, billingClient and ackPurchase must be set before the static
 * methods run.
 */
package com.ixmerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Common  extends Cocos2dxActivity implements PurchasesUpdatedListener
  {

    private static final String LOG_TAG = "Common::logs";
    public static final String PREF_FILE = "GamePref";
    private static final String TAG = "GSPG:In-app Purchases";
    /**
     * Static activity that the static methods use for dialogs, toasts and intents.
     */
    public static Activity me;

    /**
     * Shared by the static purchase entry points and the instance callbacks.
     */
    public static BillingClient billingClient;
    /**
     * Receives the result of each acknowledgePurchase call made in handlePurchases.
     */
    public static AcknowledgePurchaseResponseListener ackPurchase;
     
    protected boolean canFit(int size)
	{
		// Converts dp to pixels by the display density and truncates the result; at density 2.0,
		// canFit(320) needs a screen at least 640 pixels wide.
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
        getResources().getDisplayMetrics());

		DisplayMetrics m = getResources().getDisplayMetrics();

		return (m.widthPixels >= pixels);
	}

    public static void complain(String msg) {
		Log.d(LOG_TAG,msg);
	}

    public static void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(me);
		bld.setMessage(message);
		// A null listener on the OK button just dismisses the dialog.
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Requests 5-6-5 bit RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	return glSurfaceView;
    }

    /**
     * These are implemented in native code; of them, this class calls only
     * OnInAppPurchaseComplete.
     */
    public static native void rateUsCompleted();
    public static native void OnInAppPurchaseComplete(String product);
    public static native void OnConsumableProductPurchaseComplete(String product);
    public static native void OnInAppPurchaseError(String product);
    public static native void OnConsumableProductPurchaseError(String product);

   public static void showPremiumUpgradeGreetingMessage(){
       // Posts to the UI thread, so the toast can be requested from any thread.
       me.runOnUiThread(new Runnable() {
           @Override
           public void run() {
               Toast.makeText(me,  "Congratulation, You are now a premium user.",  Toast.LENGTH_LONG).show();
           }
       });
    }
    public static void openUrl(String link)
    {
        // Opens the link in whichever app handles ACTION_VIEW for it; startActivity throws
        // ActivityNotFoundException if no app does.
        me.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

   private static String getSizeName()
  {
    // The mask keeps only the size bits of screenLayout; any value other than the four sizes, such
    // as the undefined size, gives "undefined".
    switch(me.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
    {
    case Configuration.SCREENLAYOUT_SIZE_SMALL:
      return "small";
    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
      return "normal";
    case Configuration.SCREENLAYOUT_SIZE_LARGE:
      return "large";
    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
      return "xlarge";
    default:
       return "undefined";
    }
  }
    
    /**
     * The only item id that initiatePurchase asks about.
     */
    public static final String SKU_PREMIUM = "premium_user";
    public static final String PREFS_NAME = "installPrefsFile";
    public static void initiatePurchase(){
        List<String> skuList = new ArrayList<> ();
        skuList.add(SKU_PREMIUM);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // Asynchronous: the listener later receives the item details or an error code.
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                // Only one item was requested, so the first entry is the premium
                                // item.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                      .setSkuDetails(skuDetailsList.get(0))
                                      .build();
                              billingClient.launchBillingFlow(me, flowParams);
                            }
                            else{
                                // A null or empty list means the store returned no such item.
                                Context context = me.getApplicationContext();
                                Toast.makeText(context, "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Context context = me.getApplicationContext();
                            Toast.makeText(context, "Purchase Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static void onUpgradeButtonClicked(){
        // Does nothing, and shows no message, when the client is not connected.
        if (billingClient.isReady()) {
            initiatePurchase();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with null purchases fails this test and falls through to the generic error
        // toast below.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Fetches the purchases already owned and sends them through the same handler, so an
            // earlier purchase not yet recorded in preferences is granted now; an empty list is
            // ignored.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    if (purchases != null && purchases.size() > 0){
                        handlePurchases(purchases);
                    }
                }
            });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Context context = getApplicationContext();
            Toast.makeText(context, "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Context context = getApplicationContext();
            Toast.makeText(context, "Purchase Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public SharedPreferences getPreferenceObject()
    {
      // Mode 0 is MODE_PRIVATE, and the file name matches PREF_FILE.
      return getApplicationContext().getSharedPreferences("GamePref", 0);
    }
    public SharedPreferences.Editor getPreferenceEditObject()
    {

      SharedPreferences pref = getApplicationContext().getSharedPreferences("GamePref", 0);
      return pref.edit();
    }

    public boolean getPurchaseValueFromPref(String value)
    {
      // An item id that was never saved reads as false.
      return getPreferenceObject().getBoolean(value, false);
    }
    public void savePurchaseValueToPref(String value,boolean isPurchased){
      // commit writes to disk synchronously before returning.
      getPreferenceEditObject().putBoolean(value, isPurchased).commit();
    }

    public void handlePurchases(List<Purchase>  purchases) {
        for(Purchase purchase:purchases) {
            // 1 Purchased, 2 Pending, 0 Unknown
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // An unacknowledged purchase is only acknowledged here; its entitlement is granted
                // on a later pass, once the purchase reports as acknowledged.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                } else {
                  // Grant entitlement to the user.
                  for (String sku : purchase.getSkus()) {
                    // The stored flag stops the native callback, toast and recreate from repeating
                    // for an item already granted.
                    if (!getPurchaseValueFromPref(sku) ) {
                      savePurchaseValueToPref(sku, true);
                      OnInAppPurchaseComplete(sku);
                      Context context = getApplicationContext();
                      Toast.makeText(context, "Purchase Completed", Toast.LENGTH_SHORT).show();
                      // Restarts the activity once for each newly granted item id.
                      recreate();
                    }
                  }
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
                Context context = getApplicationContext();
                Toast.makeText(context, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // Clears the premium flag no matter which item this purchase was for.
                savePurchaseValueToPref(SKU_PREMIUM, false );
                Context context = getApplicationContext();
                Toast.makeText(context, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }
  }
