/*
 * Wraps a plugin-side floating window manager built from a provider's context and forwards show,
 * hide and destory calls to it only when it has been created.
 */
package selnelix.shadow.sdk.library.floater

import selnelix.core.dynamic.ContextProvider

class FtWindowManager(private val provider: ContextProvider) {
    private var mWindowManager: selnelix.shadow.plugin.floater.FtWindowManager? = null
    private fun create(): FtWindowManager {
        mWindowManager = selnelix.shadow.plugin.floater.FtWindowManager.Builder().create(provider.context())
        return this
    }

    fun show() {
        if (mWindowManager != null) {
            mWindowManager?.show()
        }
    }

    fun hide() {
        if (mWindowManager != null) {
            mWindowManager?.hide()
        }
    }

    fun destory() {
        if (mWindowManager != null) {
            mWindowManager?.destory()
        }
    }

    companion object {
        /**
         * Returns null when either the provider or its context is missing, so callers get an
         * instance only after the inner manager has been built.
         */
        fun create(provider: ContextProvider?): FtWindowManager? {
            if (provider == null || provider.context() == null) {
                return null
            }
            return FtWindowManager(provider).create()
        }
    }
}
