/*
 * Covers the game-facing helpers in Common, DeviceInfo, Utilities and GSLocalStorage on a launched
 * LearnToTrace under Robolectric. Each test calls a helper as the game would and checks what
 * Android recorded. That can be a started intent, the latest alert dialog or toast, a log line,
 * telephony and display values, or the rows of a SQLite file.
 */
package com.taldavik.apps.abc.tracing.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ixmerel.android.common.DeviceInfo;
import com.ixmerel.android.common.GSLocalStorage;
import com.ixmerel.android.common.Utilities;
import com.ixmerel.common.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.UUID;

public class GameCallsTest extends LaunchedAppTest {
    /**
     * True when any log line under the tag has exactly this message. The match is on the whole
     * string, so a changed prefix fails it.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void ratingAndLinksOpenTheStoreAndTheGivenPage() {
        LearnToTrace activity = launch();
        NativeShadows.calls.clear();

        LearnToTrace.rateMe();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.taldavik.apps.abc.tracing.games", rate.getDataString());
        // calls was cleared after launch, so the expected list holds only the rating report.
        assertEquals(Arrays.asList("rateUsCompleted"), NativeShadows.calls);

        assertEquals("https://play.google.com/store/apps/details?id=com.taldavik.apps.abc.tracing.games&",
                LearnToTrace.getCampaignUri());

        Common.openUrl("https://example.org/help");
        // getNextStartedActivity removes the intent it returns, so this reads the intent from
        // openUrl, not the earlier rating intent.
        assertEquals("https://example.org/help", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void messagesReachThePlayer() {
        launch();

        Common.alert("Well done");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Well done", dialog.getMessage());
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        Common.showPremiumUpgradeGreetingMessage();
        idle();
        assertEquals("Congratulation, You are now a premium user.", ShadowToast.getTextOfLatestToast());

        Common.complain("no space left");
        assertTrue(logged("Common::logs", "no space left"));
    }

    @Test
    public void deviceAndScreenInfo() {
        LearnToTrace activity = launch();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is set on the telephony shadow so getCountryCode has a known value, fr,
        // which differs from the en-US locale the other values follow.
        shadowOf(telephony).setSimCountryIso("fr");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        assertEquals(Build.MODEL, DeviceInfo.getDeviceName());
        assertEquals("com.taldavik.apps.abc.tracing.games", DeviceInfo.getPackageName());
        assertEquals(System.getProperty("os.arch"), DeviceInfo.getDeviceArch());
        assertEquals("en", DeviceInfo.getLang());
        assertEquals("fr", DeviceInfo.getCountryCode());
        assertEquals("en-US", DeviceInfo.getMkt());
        assertEquals("en-US", Utilities.getCountry());
        assertEquals(metrics.widthPixels + "X" + metrics.heightPixels, DeviceInfo.getScreenSize());

        // Pixels are converted to dp. For example, 320 px at density 1.0 gives 320, so canFit(320)
        // is expected to hold and canFit(321) to fail.
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        assertTrue(ReflectionHelpers.callInstanceMethod(activity, "canFit", from(int.class, widthDp)));
        assertFalse(ReflectionHelpers.callInstanceMethod(activity, "canFit", from(int.class, widthDp + 1)));
        assertEquals("normal", ReflectionHelpers.callStaticMethod(Common.class, "getSizeName"));
    }

    @Test
    public void clearingStorageEmptiesTheTable() {
        LearnToTrace activity = launch();
        // The file is created at the activity's database path so that GSLocalStorage, given only
        // the file name, finds the same file.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("game.sqlite"), null);
        db.execSQL("CREATE TABLE saves(key TEXT PRIMARY KEY,value TEXT)");
        db.execSQL("INSERT INTO saves VALUES ('level', '3'), ('stars', '12')");
        db.close();

        // Clearing is expected to delete the rows but keep the table; the select below would throw
        // if the table had been dropped.
        GSLocalStorage.clear("game.sqlite", "saves");

        db = SQLiteDatabase.openDatabase(activity.getDatabasePath("game.sqlite").getPath(), null, 0);
        try (Cursor rows = db.rawQuery("SELECT key, value FROM saves", null)) {
            assertEquals(0, rows.getCount());
        }
        db.close();
    }

    @Test
    public void utilitiesForTheGame() {
        launch();

        String guid = Utilities.guid();
        // Round-tripping through UUID.fromString checks that the guid is in canonical UUID form,
        // and a second call must give a different one.
        assertEquals(guid, UUID.fromString(guid).toString());
        assertNotEquals(guid, Utilities.guid());
        // The expectation follows today's date, so the test holds on any day: true only on the
        // first of the month.
        assertEquals(LocalDate.now().getDayOfMonth() == 1, Utilities.isFirstDayOfTheMonth());
        Utilities.saveReferrerParams("utm_source=school");
        assertTrue(logged("Utilities", "UtilitiesLog Referer is: utm_source=school"));
        Utilities.vibrateDevice(200);
        assertTrue(logged("Utilities", "VibrationLog Utility::vibrateDevice"));
        assertEquals("", Utilities.getInstallData(Utilities.appActivity));
    }
}
