/*
 * Base for the Robolectric tests. It installs the recording shadows, launch() takes LearnToTrace
 * through create to resume, and idle() runs pending main-looper work.
 */
package com.taldavik.apps.abc.tracing.games;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Base of the tests: launches LearnToTrace as the manifest names it, with the native calls recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeShadows.ShadowCommon.class, NativeShadows.ShadowAdMobHelper.class,
        NativeShadows.ShadowKidozHelper.class})
public abstract class LaunchedAppTest {
    @Before
    public void clearRecords() {
        // Both lists are static, so without this they would carry over from one test to the next.
        NativeShadows.calls.clear();
        BillingClient.storePurchases.clear();
    }

    protected LearnToTrace launch() {
        return Robolectric.buildActivity(LearnToTrace.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
