/*
 * Gives plug-in code the application and the activity now resumed, tracked once init has
 * registered for the application's activity callbacks.
 */
package selnelix.core.shadow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class ShadowCompat {
    /**
     * Both fields are static and set from the callbacks below; they stay null until init runs, so
     * both getters give null before then.
     */
    private static Application sApplication;
    private static Activity sResumed;

    /**
     * Calling init again registers a second set of callbacks and replaces the application.
     */
    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            public void onActivityStarted(Activity activity) {}
            // The latest resume replaces any activity tracked earlier.
            public void onActivityResumed(Activity activity) {
                sResumed = activity;
            }
            public void onActivityPaused(Activity activity) {
                // Clears only when the pausing activity is the tracked one, so a late pause of an
                // older activity cannot erase a newer one; SdkTest checks for null after a pause.
                if (sResumed == activity) sResumed = null;
            }
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static Context applicationContext() {
        return sApplication;
    }

    public static Context activityContext() {
        return sResumed;
    }
}
