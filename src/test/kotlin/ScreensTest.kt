/*
 * Robolectric tests of the SDK's screens: the developer tools menu, app info, the file browser
 * over the app's data dir, and the file reader. Before each test the SDK plug-in is installed
 * through Shadow, and a fixture is written: box/sub and box/note.txt holding "hello". Screens are
 * built directly with Robolectric, and activities they start are read from the application's
 * started-activity queue through awaitStarted. Helpers find the breadcrumb texts and the recycler
 * rows by their view ids.
 */
package selnelix.shadow.sdk.library.activity

import android.content.Intent
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import awaitStarted
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selnelix.shadow.sdk.library.R
import selnelix.shadow.sdk.library.installSdk
import selnelix.shadow.sdk.library.widget.ToolsView
import texts

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The browser opens here, and each browser test checks that its root crumb reads the package
     * name.
     */
    private val dataDir = app.filesDir.parentFile!!
    private val box = File(dataDir, "box")
    private val note = File(box, "note.txt")

    @Before
    fun files() {
        installSdk(app)
        File(box, "sub").mkdirs()
        note.writeText("hello")
    }

    private fun title(activity: android.app.Activity) = activity.findViewById<TextView>(R.id.titleView).text

    @Test
    fun devToolsOpensAppInfoAndFileBrowser() {
        val tools = Robolectric.buildActivity(DevToolsActivity::class.java).setup().get()
        // Titles and tile labels are compared as literal strings, so changing those string
        // resources breaks these checks.
        assertEquals("开发者工具", title(tools))
        val tiles = listOf(R.id.appinfo, R.id.filebrowser, R.id.httpinfo, R.id.devtools).map { tools.findViewById<ToolsView>(it) }
        assertEquals(listOf("基本信息", "沙盒浏览", "请求信息", "开发工具"), tiles.map { it.text.toString() })
        // Each tile's first child is its icon, since ToolsView adds the ImageView first; a null
        // drawable means its src was never set.
        tiles.forEach { assertNotNull((it.getChildAt(0) as ImageView).drawable) }
        tiles[0].performClick()
        // Tile clicks start activities, so the test reads the intent queued on the application
        // instead of looking for views.
        assertEquals(AppInfoActivity::class.java.name, awaitStarted()!!.component!!.className)
        tiles[1].performClick()
        assertEquals(FileBrowserActivity::class.java.name, awaitStarted()!!.component!!.className)
        tools.findViewById<View>(R.id.backView).performClick()
        assertTrue(tools.isFinishing)
    }

    @Test
    fun appInfoShowsTitleAndGoesBack() {
        val info = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        assertEquals("应用信息", title(info))
        info.findViewById<View>(R.id.backView).performClick()
        assertTrue(info.isFinishing)
    }

    private lateinit var browser: FileBrowserActivity
    private fun crumbs() = texts(browser.findViewById<LinearLayout>(R.id.filedirs))
    private fun rows() = browser.findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    private fun row(name: String) = rows().single { it.findViewById<TextView>(R.id.fileNameView).text == name }
    private fun desc(name: String) = row(name).findViewById<TextView>(R.id.fileDescView).text.toString()

    @Test
    fun fileBrowserListsEntersAndOpensFile() {
        browser = Robolectric.buildActivity(FileBrowserActivity::class.java).setup().get()
        assertEquals(listOf(app.packageName), crumbs())
        // box holds two entries, sub and note.txt, so its description starts with the count "2项"
        // and the separator; the rest of the text is not checked.
        assertTrue(desc("box").startsWith("2项  |  "))
        row("box").performClick()
        assertEquals(listOf(app.packageName, "box"), crumbs())
        // note.txt holds the 5 bytes of "hello", so its description starts with the system's size
        // text for 5 bytes, followed by the separator.
        assertTrue(desc("note.txt").startsWith(Formatter.formatFileSize(app, 5) + "  |  "))
        // Only the last row hides its divider, using INVISIBLE so it keeps its space; with two
        // rows the pattern is VISIBLE, then INVISIBLE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows().map { it.findViewById<View>(R.id.fileDivider).visibility })
        row("note.txt").performClick()
        // Opening a file starts the reader with the file's absolute path in the "file" extra.
        assertEquals(note.absolutePath, awaitStarted()!!.getStringExtra("file"))
    }

    @Test
    fun fileBrowserBreadcrumbsAndBack() {
        browser = Robolectric.buildActivity(FileBrowserActivity::class.java).setup().get()
        row("box").performClick()
        row("sub").performClick()
        assertEquals(listOf(app.packageName, "box", "sub"), crumbs())
        // Clicking child 2 of the crumb row leaves the crumbs at the package and box, yet the row
        // still has three children, so children and crumbs do not match one to one.
        browser.findViewById<LinearLayout>(R.id.filedirs).getChildAt(2).performClick()
        assertEquals(listOf(app.packageName, "box"), crumbs())
        assertEquals(3, browser.findViewById<LinearLayout>(R.id.filedirs).childCount)
        row("sub").performClick()
        // Inside a subfolder, the toolbar's back view goes up one folder, as the back key does,
        // instead of finishing.
        browser.findViewById<View>(R.id.backView).performClick()
        assertEquals(listOf(app.packageName, "box"), crumbs())
        // Back from the first folder returns to the root list, and back at the root finishes the
        // activity.
        browser.onBackPressed()
        assertEquals(listOf(app.packageName), crumbs())
        assertNotNull(row("box"))
        browser.onBackPressed()
        assertTrue(browser.isFinishing)
    }

    /**
     * A null path still puts the "file" extra, holding null.
     */
    private fun reader(path: String?) = Robolectric.buildActivity(FileReaderActivity::class.java,
        Intent(app, FileReaderActivity::class.java).putExtra("file", path)).setup().get()
        .findViewById<LinearLayout>(R.id.fileReader)

    @Test
    fun fileReaderShowsTextFilesOnly() {
        // Only a text file gives content; a .png, a folder, a missing file and no path all leave
        // fileReader empty.
        assertEquals(listOf("hello"), texts(reader(note.path)))
        File(box, "a.png").writeText("x")
        listOf(File(box, "a.png").path, box.path, File(box, "none.txt").path, null).forEach {
            assertEquals(0, reader(it).childCount)
        }
    }
}
