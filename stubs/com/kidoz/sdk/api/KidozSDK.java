// Stand-in for the Kidoz SDK, which no registry here serves: a plain ad service.
// It starts when given a non-empty publisher id and token, and answers later on the main looper.
package com.kidoz.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kidoz.sdk.api.interfaces.SDKEventListener;

public class KidozSDK {
    private static SDKEventListener sdkListener;
    static boolean started;

    public static void setSDKListener(SDKEventListener listener) {
        sdkListener = listener;
    }

    public static void initialize(Activity activity, String publisherId, String securityToken) {
        started = publisherId != null && !publisherId.isEmpty()
                && securityToken != null && !securityToken.isEmpty();
        SDKEventListener listener = sdkListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (started) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitError("Kidoz SDK: publisher id and security token are required");
                }
            });
        }
    }
}
