/*
 * Implements IShadowSdk, where only init and exec do work; login, logout, role, pay, exit and
 * every lifecycle callback are empty. init keeps a single floating window manager and reports an
 * init_end event, while exec routes the dev_tools function to a plugin activity launch. Launches
 * build a Bundle naming the target activity and the selnelix-sdk part key, then call
 * Shadow.singleton().enter from AsyncTaskCompat's background step. One shared instance is exposed
 * through singleton().
 */
package selnelix.shadow.sdk.library.sdk

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import selnelix.core.dynamic.ContextProvider
import selnelix.core.interfaces.Consumer
import selnelix.core.interfaces.IParameter
import selnelix.core.interfaces.IReceiver
import selnelix.core.shadow.IShadowSdk
import selnelix.core.shadow.Shadow
import selnelix.core.shadow.ShadowCompat
import selnelix.core.util.AsyncTaskCompat
import selnelix.core.util.Optional
import selnelix.shadow.sdk.library.activity.DevToolsActivity
import selnelix.shadow.sdk.library.floater.FtWindowManager
import selnelix.usdk.compat.event.InitEvent
import selnelix.usdk.compat.event.OkEventCreator

class DelegateSdk : IShadowSdk {
    /**
     * Assigned only by init and kept across later init calls.
     */
    private var mFtWindowManager: FtWindowManager? = null

    override fun init(
        activity: ContextProvider,
        parameter: IParameter<*>?,
        callback: Consumer<IReceiver.IEvent>?
    ) {
        // The manager is created only while none is held, so repeated init calls keep the first
        // one. FtWindowManager.create yields null when the provider has no context, which leaves
        // the field empty for a later init to retry.
        Optional.with(mFtWindowManager)
            .whenEmpty {
                mFtWindowManager = FtWindowManager.create(activity)
                mFtWindowManager
            }
        // The event is built and delivered only when a parameter is given; with a null parameter
        // the callback is never invoked.
        if (parameter != null) {
            val event = OkEventCreator.event()
                .function("init_end")
                .code(0)
                .message("init success")
                .request(parameter)
                .response(null)
                .build(InitEvent::class.java)
            // A null callback skips delivery.
            callback?.accept(event)
        }
    }

    override fun login(
        activity: ContextProvider,
        parameter: IParameter<*>?,
        callback: Consumer<IReceiver.IEvent>?
    ) {
    }

    override fun logout(
        activity: ContextProvider,
        parameter: IParameter<*>?,
        callback: Consumer<IReceiver.IEvent>?
    ) {
    }

    override fun role(
        activity: ContextProvider,
        parameter: IParameter<*>?,
        callback: Consumer<IReceiver.IEvent>?
    ) {
    }

    override fun pay(
        activity: ContextProvider,
        parameter: IParameter<*>?,
        callback: Consumer<IReceiver.IEvent>?
    ) {
    }

    override fun exit(
        activity: ContextProvider,
        parameter: IParameter<*>?,
        callback: Consumer<IReceiver.IEvent>?
    ) {
    }

    override fun exec(
        activity: ContextProvider,
        parameter: IParameter<*>?,
        callback: Consumer<IReceiver.IEvent>?
    ) {
        // Only the dev_tools function is handled; a null parameter or any other function name does
        // nothing.
        if (parameter == null) return
        if ("dev_tools" == parameter.function) {
            openDevTooolsActivity()
        }
    }

    override fun onCreate(activity: ContextProvider) {}
    override fun onResume(activity: ContextProvider) {}
    override fun onRestart(activity: ContextProvider) {}
    override fun onStart(activity: ContextProvider) {}
    override fun onPause(activity: ContextProvider) {}
    override fun onStop(activity: ContextProvider) {}
    override fun onDestroy(activity: ContextProvider) {}
    override fun onNewIntent(activity: ContextProvider, intent: Intent) {}
    override fun onConfigurationChanged(activity: ContextProvider, newConfig: Configuration) {}
    override fun onActivityResult(
        activity: ContextProvider,
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
    }

    override fun onRequestPermissionsResult(
        activity: ContextProvider,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    fun openDevTooolsActivity() {
        // The enter call runs in AsyncTaskCompat's background step rather than on the caller's
        // thread. It uses the application context instead of a caller-supplied one and the same
        // 1003 value as openActivity.
        AsyncTaskCompat()
            .inBackground {
                val bundle = Bundle()
                bundle.putString("plugin_activity_name", DevToolsActivity::class.java.name)
                bundle.putString("plugin_part_key", "selnelix-sdk")
                Shadow.singleton().enter(ShadowCompat.applicationContext(), 1003, bundle, null)
            }
            .execute()
    }

    /**
     * Delegates with a null bundle, so no plugin_extras entry is written.
     */
    fun <T> openActivity(context: Context, clazz: Class<T>) {
        openActivity(context, clazz, null)
    }

    /**
     * Unlike openDevTooolsActivity, enters through the caller's context and can carry caller
     * extras.
     */
    fun <T> openActivity(context: Context, clazz: Class<T>, bundle: Bundle?) {
        AsyncTaskCompat()
            .inBackground {
                val newBundle = Bundle()
                // Caller-supplied extras are nested under their own key
                if (bundle != null) {
                    newBundle.putBundle("plugin_extras", bundle)
                }
                newBundle.putString("plugin_activity_name", clazz.name)
                newBundle.putString("plugin_part_key", "selnelix-sdk")
                Shadow.singleton().enter(context, 1003, newBundle, null)
            }
            .execute()
    }

    /**
     * Holder is initialized on the first call to singleton(), so every caller shares one
     * DelegateSdk.
     */
    private object Holder {
        val holder = DelegateSdk()
    }

    companion object {
        fun singleton(): DelegateSdk = Holder.holder
    }
}
