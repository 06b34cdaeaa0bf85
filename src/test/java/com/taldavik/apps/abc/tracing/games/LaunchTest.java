/*
 * Checks what launching LearnToTrace sets up: the Cocos2d-x GL view as the first content child,
 * both ad helpers, and the static activity references. It also checks the single purchase report
 * sent to the game, which follows the saved premium flag. With no flag saved the game gets
 * OnInAppPurchaseError; with the flag stored it gets OnInAppPurchaseComplete.
 */
package com.taldavik.apps.abc.tracing.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.ixmerel.common.Common;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class LaunchTest extends LaunchedAppTest {
    @Test
    public void launchShowsTheGameViewAndReportsNoPremiumWhenNothingIsStored() {
        LearnToTrace activity = launch();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertNotNull(ReflectionHelpers.getField(activity, "mAdMobFullScreenAdHelper"));
        assertNotNull(ReflectionHelpers.getField(activity, "mKidozFullScreenAdHelper"));
        assertEquals(activity, Common.me);
        assertEquals(activity, Cocos2dxActivity.getContext());
        assertEquals(Arrays.asList("OnInAppPurchaseError:premium_user"), NativeShadows.calls);
    }

    @Test
    public void launchReportsTheStoredPremiumFlag() {
        // The flag is written before launch so the activity finds it at startup. commit() writes
        // synchronously, unlike apply().
        RuntimeEnvironment.getApplication().getSharedPreferences(Common.PREF_FILE, 0)
                .edit().putBoolean(Common.SKU_PREMIUM, true).commit();

        launch();

        assertEquals(Arrays.asList("OnInAppPurchaseComplete:premium_user"), NativeShadows.calls);
    }
}
