/*
 * Checks the premium purchase flow between Common and the stubbed Play Billing client. Each test
 * seeds BillingClient.storePurchases with a Common.SKU_PREMIUM purchase in a chosen state and
 * presses upgrade. It then drains the main looper and checks the toast, the saved preference flag
 * and the reports in NativeShadows.calls. The stub answers USER_CANCELED when nothing matches,
 * ITEM_ALREADY_OWNED for an acknowledged purchase, and OK with the purchase otherwise.
 */
package com.taldavik.apps.abc.tracing.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ixmerel.common.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BillingTest extends LaunchedAppTest {
    /**
     * The store is static and emptied before each test. When several purchases match, the stub's
     * launchBillingFlow uses the last one added.
     */
    private static Purchase addToStore(int purchaseState, boolean acknowledged) {
        Purchase purchase = new Purchase(Common.SKU_PREMIUM, purchaseState, acknowledged);
        BillingClient.storePurchases.add(purchase);
        return purchase;
    }

    private static boolean premiumSaved() {
        return ((Common) Common.me).getPurchaseValueFromPref(Common.SKU_PREMIUM);
    }

    private static void upgrade() {
        // Billing answers arrive as main-looper posts, so idle() must run before any assertion can
        // see them.
        Common.onUpgradeButtonClicked();
        idle();
    }

    @Test
    public void buyingPremiumAcknowledgesSavesAndReportsAfterTheRecreate() {
        LearnToTrace first = launch();
        Purchase purchase = addToStore(Purchase.PurchaseState.PURCHASED, false);

        upgrade();

        assertTrue(purchase.isAcknowledged());
        assertTrue(ShadowToast.showedToast("Item Purchased"));
        assertTrue(premiumSaved());
        // A new activity is expected after the purchase. The error report comes from the first
        // launch, when nothing was saved, and the complete report comes after the purchase.
        assertNotSame(first, Common.me);
        assertEquals(Arrays.asList("OnInAppPurchaseError:premium_user",
                "OnInAppPurchaseComplete:premium_user"), NativeShadows.calls);
    }

    @Test
    public void launchRestoresAnOwnedAcknowledgedPurchase() {
        addToStore(Purchase.PurchaseState.PURCHASED, true);

        launch();

        assertTrue(premiumSaved());
        assertTrue(ShadowToast.showedToast("Purchase Completed"));
        assertEquals("OnInAppPurchaseComplete:premium_user", NativeShadows.calls.get(1));
    }

    @Test
    public void purchaseOutcomesOtherThanANewPurchase() {
        launch();
        upgrade();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(premiumSaved());

        addToStore(Purchase.PurchaseState.PENDING, false);
        upgrade();
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());
        assertFalse(premiumSaved());

        BillingClient.storePurchases.clear();
        ((Common) Common.me).savePurchaseValueToPref(Common.SKU_PREMIUM, true);
        addToStore(Purchase.PurchaseState.UNSPECIFIED_STATE, false);
        upgrade();
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        assertFalse(premiumSaved());

        BillingClient.storePurchases.clear();
        // The store now holds only an acknowledged purchase, which the stub answers with
        // ITEM_ALREADY_OWNED.
        addToStore(Purchase.PurchaseState.PURCHASED, true);
        upgrade();
        assertEquals("Purchase Completed", ShadowToast.getTextOfLatestToast());
        assertTrue(premiumSaved());
        assertTrue(NativeShadows.calls.contains("OnInAppPurchaseComplete:premium_user"));
    }
}
