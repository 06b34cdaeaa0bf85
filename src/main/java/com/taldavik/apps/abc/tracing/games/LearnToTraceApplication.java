/*
 * Application class that adds no behavior beyond the framework default.
 */
package com.taldavik.apps.abc.tracing.games;

import android.app.Application;

public class LearnToTraceApplication extends Application {
}
