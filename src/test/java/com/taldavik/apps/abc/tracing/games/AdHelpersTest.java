/*
 * Drives the AdMob and Kidoz full-screen ad helpers through their private native entry points, the
 * way the game's native code would. It then checks the callbacks recorded in NativeShadows.calls,
 * in order. The id passed to nativeInit is expected as the suffix of each callback, so init with
 * 11 leads to "AdMob.AdLoadedCallback:11".
 */
package com.taldavik.apps.abc.tracing.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import com.ixmerel.banneradhelper.AdMobFullScreenAdHelper;
import com.ixmerel.kidozsdk.KidozFullScreenAdHelper;
import com.kidoz.sdk.api.KidozSDK;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

public class AdHelpersTest extends LaunchedAppTest {
    /** Calls a helper's private static native* entry point as JNI does, then lets the main looper run. */
    private static void fromNative(Class<?> helper, String method, String... args) {
        // Each argument is wrapped as a String parameter, so only entry points that take Strings
        // can be reached. An empty args array calls the no-argument form.
        ReflectionHelpers.ClassParameter<?>[] params = new ReflectionHelpers.ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = from(String.class, args[i]);
        }
        ReflectionHelpers.callStaticMethod(helper, method, params);
        // The stubbed SDKs answer through main-looper posts, so without idle() their callbacks
        // would not be recorded before the next call.
        idle();
    }

    private void launchAndForget() {
        launch();
        // Launching records a purchase report, so clearing here leaves only ad callbacks in the
        // compared list.
        NativeShadows.calls.clear();
    }

    @Test
    public void adMobInterstitialLoadsShowsAndCompletes() {
        launchAndForget();
        fromNative(AdMobFullScreenAdHelper.class, "nativeInit", "ca-app-pub-unit", "11");
        fromNative(AdMobFullScreenAdHelper.class, "nativeLoadAd");
        fromNative(AdMobFullScreenAdHelper.class, "nativeHide");

        assertEquals(Arrays.asList("AdMob.AdLoadedCallback:11", "AdMob.AdCompleteCallback:11"), NativeShadows.calls);
    }

    @Test
    public void kidozInterstitialLoadsShowsAndCompletes() {
        launchAndForget();
        fromNative(KidozFullScreenAdHelper.class, "nativeInit", "under-age", "12");
        fromNative(KidozFullScreenAdHelper.class, "nativeLoadAd");
        fromNative(KidozFullScreenAdHelper.class, "nativeHide");

        assertEquals(Arrays.asList("Kidoz.AdLoadedCallback:12", "Kidoz.AdCompleteCallback:12"), NativeShadows.calls);
    }

    @Test
    public void failedLoadsReportTheError() {
        LearnToTrace activity = launch();
        // Kidoz is started with an empty publisher id and token, so the stub SDK stays unstarted
        // and the Kidoz load fails. The AdMob init below gets an empty ad unit id, which makes its
        // load fail too.
        KidozSDK.initialize(activity, "", "");
        NativeShadows.calls.clear();

        fromNative(AdMobFullScreenAdHelper.class, "nativeInit", "", "21");
        fromNative(KidozFullScreenAdHelper.class, "nativeInit", "under-age", "22");
        fromNative(AdMobFullScreenAdHelper.class, "nativeLoadAd");
        fromNative(KidozFullScreenAdHelper.class, "nativeLoadAd");

        assertEquals(Arrays.asList("AdMob.AdErrorCallback:21", "Kidoz.AdErrorCallback:22"), NativeShadows.calls);
    }

    @Test
    public void disposedAdsShowNothing() {
        launch();
        fromNative(AdMobFullScreenAdHelper.class, "nativeInit", "ca-app-pub-unit", "31");
        fromNative(KidozFullScreenAdHelper.class, "nativeInit", "under-age", "32");
        // Clearing after init means the empty expectation covers only what dispose and the later
        // loads produce.
        NativeShadows.calls.clear();

        fromNative(AdMobFullScreenAdHelper.class, "nativeDispose");
        fromNative(KidozFullScreenAdHelper.class, "nativeDispose");
        fromNative(AdMobFullScreenAdHelper.class, "nativeLoadAd");
        fromNative(KidozFullScreenAdHelper.class, "nativeLoadAd");

        assertEquals(Collections.emptyList(), NativeShadows.calls);
    }
}
