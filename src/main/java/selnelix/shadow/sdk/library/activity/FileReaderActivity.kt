/*
 * Shows a read-only text preview of the file whose path arrives in the "file" intent extra.
 * onCreate sets the theme, locks portrait orientation and swaps the action bar for a custom layout
 * whose back button finishes the activity. It then resolves the path and hands only existing
 * regular files to readFile. readFile adds a text reader view only when the file has a text
 * extension.
 */
package selnelix.shadow.sdk.library.activity

import android.app.ActionBar
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.shadow.core.runtime.ShadowActivity
import java.io.File
import selnelix.shadow.plugin.widget.FileReaderView
import selnelix.shadow.sdk.library.R
import selnelix.shadow.sdk.library.extend.isTextFile
import selnelix.shadow.sdk.library.extend.setContentInsetsAbsolute
import selnelix.shadow.sdk.library.extend.setStatusBarDarkText

class FileReaderActivity: ShadowActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place when the window is
        // built.
        setTheme(R.style.FileBrowserTheme)
        super.onCreate(savedInstanceState)
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.act_file_reader)

        // Because the mask starts from 0, every other display option is cleared, so the title and
        // home icon are hidden and only the custom view shows.
        actionBar?.setDisplayOptions(0  // reset old display options
            or ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setCustomView(R.layout.file_reader_action_bar)
        // This must follow setCustomView, because the extension reaches the Toolbar through the
        // custom view's parent.
        actionBar?.setContentInsetsAbsolute(0, 0)
        actionBar?.elevation = 0f
        findViewById<ImageView>(R.id.backView).setOnClickListener { finish() }

        setStatusBarDarkText(true)

        (intent.getStringExtra("file")?.let { file -> File(file) })?.also { file ->
            if (file.isFile && file.exists()) {
                // A missing extra, a missing file or a directory skips this call and leaves the
                // reader area empty.
                readFile(file)
            }
        }

    }

    private fun readFile(file: File) {
        // Any other extension, for example ".png", adds no view.
        if (file.isTextFile()) {
            findViewById<LinearLayout>(R.id.fileReader).addView(FileReaderView.textReader(this, file))
        }
    }

}
