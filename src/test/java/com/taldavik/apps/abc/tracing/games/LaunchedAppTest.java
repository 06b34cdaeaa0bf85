package com.taldavik.apps.abc.tracing.games;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Base of the tests: launches LearnToTrace as the manifest names it, with the native calls recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeShadows.ShadowCommon.class, NativeShadows.ShadowAdMobHelper.class,
        NativeShadows.ShadowKidozHelper.class})
public abstract class LaunchedAppTest {
    protected ActivityController<LearnToTrace> controller;

    @Before
    public void clearRecords() {
        NativeShadows.calls.clear();
        BillingClient.storePurchases.clear();
    }

    @After
    public void clearStore() {
        BillingClient.storePurchases.clear();
    }

    protected LearnToTrace launch() {
        controller = Robolectric.buildActivity(LearnToTrace.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
