/*
 * Stand-in for Tencent Shadow's host contract (the framework is served by no registry): the host
 * asks the plug-in manager's factory for a manager bound to its context.
 */
package com.tencent.shadow.dynamic.host;

import android.content.Context;

public interface ManagerFactory {
    PluginManagerImpl buildManager(Context context);
}
