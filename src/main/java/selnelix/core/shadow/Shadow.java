/*
 * The plug-in side's door to the plug-in manager: builds it once through the factory that the
 * host and Shadow agree on, then hands each enter request to it.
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

    public static Shadow singleton() {
        return INSTANCE;
    }

    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        synchronized (this) {
            if (mPluginManager == null) {
                mPluginManager = new ManagerFactoryImpl().buildManager(context.getApplicationContext());
            }
        }
        mPluginManager.enter(context, fromId, bundle, callback);
    }
}
