/*
 * Replaces the native callbacks of Common and the two ad helpers with Robolectric shadows. Each
 * shadow appends a "Name:argument" string to one shared static list. Tests read that list in call
 * order to see which reports reached the game. Ad callbacks are prefixed AdMob. or Kidoz. so the
 * two helpers can be told apart.
 */
package com.taldavik.apps.abc.tracing.games;

import com.ixmerel.banneradhelper.AdMobFullScreenAdHelper;
import com.ixmerel.common.Common;
import com.ixmerel.kidozsdk.KidozFullScreenAdHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Shadows of the native methods that reach the game; each call is recorded as "Name:argument". */
public class NativeShadows {
    /**
     * An ArrayList keeps the calls in arrival order, which the tests' list comparisons depend on.
     * It is cleared by LaunchedAppTest before each test.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implements(Common.class)
    public static class ShadowCommon extends ShadowActivity {
        @Implementation
        protected static void rateUsCompleted() {
            calls.add("rateUsCompleted");
        }

        @Implementation
        protected static void OnInAppPurchaseComplete(String product) {
            calls.add("OnInAppPurchaseComplete:" + product);
        }

        @Implementation
        protected static void OnInAppPurchaseError(String product) {
            calls.add("OnInAppPurchaseError:" + product);
        }
    }

    @Implements(AdMobFullScreenAdHelper.class)
    public static class ShadowAdMobHelper {
        /**
         * These are instance methods, so each shadows the helper object's own callback and records
         * whatever id the helper passes.
         */
        @Implementation
        protected void AdLoadedCallback(String adId) {
            calls.add("AdMob.AdLoadedCallback:" + adId);
        }

        @Implementation
        protected void AdErrorCallback(String adId) {
            calls.add("AdMob.AdErrorCallback:" + adId);
        }

        @Implementation
        protected void AdCompleteCallback(String adId) {
            calls.add("AdMob.AdCompleteCallback:" + adId);
        }
    }

    @Implements(KidozFullScreenAdHelper.class)
    public static class ShadowKidozHelper {
        @Implementation
        protected void AdLoadedCallback(String adId) {
            calls.add("Kidoz.AdLoadedCallback:" + adId);
        }

        @Implementation
        protected void AdErrorCallback(String adId) {
            calls.add("Kidoz.AdErrorCallback:" + adId);
        }

        @Implementation
        protected void AdCompleteCallback(String adId) {
            calls.add("Kidoz.AdCompleteCallback:" + adId);
        }
    }
}
