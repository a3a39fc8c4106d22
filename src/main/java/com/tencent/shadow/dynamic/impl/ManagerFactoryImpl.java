/*
 * Supplies the host with its plugin manager: each buildManager call creates a new OkPluginManager
 * bound to the given context and returns it as PluginManagerImpl.
 */
package com.tencent.shadow.dynamic.impl;

import android.content.Context;

import com.tencent.shadow.dynamic.host.ManagerFactory;
import com.tencent.shadow.dynamic.host.PluginManagerImpl;

import selnelix.shadow.manager.OkPluginManager;

/**
 * 本文件是宿主和Shadow共同的约定，属于“协议”的一部分，请谨慎修改。
 */
public final class ManagerFactoryImpl implements ManagerFactory {
    public PluginManagerImpl buildManager(Context context) {
        return new OkPluginManager(context);
    }
}
