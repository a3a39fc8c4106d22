/*
 * Stand-in for Tencent Shadow's callback through which a plug-in manager tells the host how an
 * enter request went.
 */
package com.tencent.shadow.dynamic.host;

public interface EnterCallback {
    void onCloseLoadingView();

    void onEnterComplete();
}
