// Stand-in for the Kidoz SDK, which no registry here serves: a plain ad service.
package com.kidoz.sdk.api.interfaces;

public interface SDKEventListener {
    void onInitSuccess();

    void onInitError(String error);
}
