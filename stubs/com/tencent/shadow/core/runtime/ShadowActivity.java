/*
 * Stand-in for Tencent Shadow's plug-in activity base: here a plug-in screen runs as an ordinary
 * activity.
 */
package com.tencent.shadow.core.runtime;

import android.app.Activity;

public class ShadowActivity extends Activity {
}
