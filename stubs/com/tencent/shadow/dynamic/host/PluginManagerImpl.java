/*
 * Stand-in for Tencent Shadow's plug-in manager contract: the host hands every request to enter.
 */
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;

public interface PluginManagerImpl {
    void enter(Context context, long fromId, Bundle bundle, EnterCallback callback);
}
