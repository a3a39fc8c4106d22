/*
 * Views that show a file's content.
 */
package selnelix.shadow.plugin.widget

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

object FileReaderView {
    /**
     * A scrollable view of the file's text.
     */
    @JvmStatic
    fun textReader(context: Context, file: File): View {
        val text = TextView(context)
        text.setTextIsSelectable(true)
        text.text = file.readText()
        val scroll = ScrollView(context)
        scroll.addView(text)
        return scroll
    }
}
