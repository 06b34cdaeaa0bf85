/*
 * Static helpers for the game: random GUIDs, a stored activity reference, a first-of-month check
 * and a language-country tag, plus logging hooks.
 */
package com.ixmerel.android.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class Utilities {
    public static final String TAG = "Utilities";

	public static String guid(){
        // A random UUID in its 36-character text form with dashes.
        return UUID.randomUUID().toString();
    }

    public static void vibrateDevice(int duration) {
        Log.d(TAG, "VibrationLog Utility::vibrateDevice");
        return;
    }

    public static Activity appActivity;
    public static void initAppActivity(Activity activity)
    {
        // Kept in a public static field for other code to reach.
        appActivity = activity;
    }

    public static void logEvent(String name, HashMap<String, String> params)
    {
    }

    public static void logScreen(String name)
    {
    }

    public static void saveReferrerParams(String referrer)
    {
        Log.d(TAG, "UtilitiesLog Referer is: " + referrer);
    }

    public static boolean isFirstDayOfTheMonth()
    {
        Calendar calendar = Calendar.getInstance();
        // The default time zone decides the date, so the result follows the device's local
        // calendar.
        return (calendar.get(Calendar.DAY_OF_MONTH) == 1);
    }

    public static String getCountry()
    {
        Locale locale = Locale.getDefault();
        // The left operand is already a String, so the '-' char is appended as text and the result
        // looks like "en-US"; a null locale gives "".
        return (locale != null) ? locale.getLanguage() + '-' + locale.getCountry() : "";
    }

    public static String getInstallData(Context ctx) {
        return "";
    }

}
