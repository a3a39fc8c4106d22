/*
 * Registers the DelegateSdk singleton under the key "IShadowSdk" in the HostProvider singleton
 * when the plugin application starts.
 */
package selnelix.shadow.sdk.library

import com.tencent.shadow.core.runtime.ShadowApplication

import selnelix.core.dynamic.HostProvider
import selnelix.core.shadow.ShadowCompat
import selnelix.shadow.sdk.library.sdk.DelegateSdk

class App : ShadowApplication() {

    override fun onCreate() {
        super.onCreate()
        ShadowCompat.init(this)
        HostProvider
            .singleton()
            .put("IShadowSdk", DelegateSdk.singleton())
    }

}
