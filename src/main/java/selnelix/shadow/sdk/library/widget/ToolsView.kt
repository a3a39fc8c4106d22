/*
 * A tool tile of the developer tools screen: its icon over its label.
 */
package selnelix.shadow.sdk.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import selnelix.core.util.DimenUtils

/**
 * Built from layout XML through the (context, attrs) constructor; the icon is a fixed 40 by 40 dp
 * above the label, both centred.
 */
class ToolsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val iconView = ImageView(context)
    private val labelView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView, DimenUtils.dp(40f), DimenUtils.dp(40f))
        addView(labelView)
    }

    /**
     * Setting src loads that resource into the icon. The default 0 is never applied, so the icon
     * stays empty until src is set.
     */
    var src: Int = 0
        set(value) {
            field = value
            iconView.setImageResource(value)
        }

    /**
     * Has no backing field: it reads and writes the label directly, which is how ScreensTest reads
     * tile labels.
     */
    var text: CharSequence?
        get() = labelView.text
        set(value) {
            labelView.text = value
        }
}
