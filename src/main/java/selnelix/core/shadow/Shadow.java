/*
 * The plug-in side's door to the plug-in manager: builds it once for the application, through the
 * factory that the host and Shadow agree on, then hands each enter request to it.
 */
package selnelix.core.shadow;

import android.content.Context;
import android.os.Bundle;

import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManagerImpl;
import com.tencent.shadow.dynamic.impl.ManagerFactoryImpl;

public final class Shadow {
    private static final Shadow INSTANCE = new Shadow();
    private PluginManagerImpl mPluginManager;
    private Context mApplication;

    public static Shadow singleton() {
        return INSTANCE;
    }

    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        synchronized (this) {
            if (mPluginManager == null || mApplication != context.getApplicationContext()) {
                mApplication = context.getApplicationContext();
                mPluginManager = new ManagerFactoryImpl().buildManager(mApplication);
            }
        }
        mPluginManager.enter(context, fromId, bundle, callback);
    }
}
