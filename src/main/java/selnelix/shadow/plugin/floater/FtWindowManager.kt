/*
 * Keeps a small floating view on a context's window: show adds it, or shows it again once added,
 * hide hides it and destory takes it off the window.
 */
package selnelix.shadow.plugin.floater

import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import selnelix.core.util.DimenUtils
import selnelix.shadow.sdk.library.R

class FtWindowManager private constructor(context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view = ImageView(context).apply { setImageResource(R.mipmap.dk_custom) }
    private var added = false

    fun show() {
        if (added) {
            view.visibility = View.VISIBLE
            return
        }
        val size = DimenUtils.dp(48f)
        windowManager.addView(view, WindowManager.LayoutParams(size, size,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT))
        added = true
    }

    fun hide() {
        view.visibility = View.GONE
    }

    fun destory() {
        if (added) {
            windowManager.removeView(view)
            added = false
        }
    }

    class Builder {
        fun create(context: Context): FtWindowManager = FtWindowManager(context)
    }
}
