/*
 * Stand-in for Tencent Shadow's plug-in application base: here the plug-in application runs as an
 * ordinary application.
 */
package com.tencent.shadow.core.runtime;

import android.app.Application;

public class ShadowApplication extends Application {
}
