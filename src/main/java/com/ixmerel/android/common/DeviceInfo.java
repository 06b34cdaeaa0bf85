/*
 * Static getters that report device model, CPU architecture, package, locale, SIM country and
 * screen size as strings for the game. DeviceInfoInit must run before getPackageName,
 * getCountryCode and getScreenSize, because they read the stored activity; the other getters need
 * no setup.
 */
package com.ixmerel.android.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceInfo {

    /**
     * Shared by all the static getters and null until DeviceInfoInit is called.
     */
    protected static Cocos2dxActivity mActivity;

    //The Initialize of DeviceInfo
    public static void DeviceInfoInit(Cocos2dxActivity activity)
    {
        mActivity = activity;
    }

    //Get device name
    public static String getDeviceName() {
        return Build.MODEL;
    }

    //Get package name
    public static String getPackageName() {
        return mActivity.getApplicationContext().getPackageName();
    }

    //Get device architecture
    public static String getDeviceArch() {
        return System.getProperty("os.arch");
    }

    //Get user interaction language
    public static String getLang() {
        Locale locale = Locale.getDefault();
        return locale != null ? locale.getLanguage() : "";
    }

    // Returns ISO 3166-1 2 letter country code
    public static String getCountryCode() {
        TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(
                Context.TELEPHONY_SERVICE);
        // Comes from the SIM card, not the locale, so it can differ from the country part of
        // getMkt.
        return manager.getSimCountryIso();
    }
    // getUserLangCountry
   public static String getMkt() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a dash, so "en" and "US" give "en-US".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    // getScreenSize
    public static String getScreenSize(){
	    DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Width comes first, so a display 1080 pixels wide and 1920 high gives "1080X1920".
        return dm.widthPixels + "X" + dm.heightPixels;
    }
}
