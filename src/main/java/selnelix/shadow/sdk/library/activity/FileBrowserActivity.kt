/*
 * Browses the app's data directory, which is the parent of filesDir, as a one-column list with a
 * clickable breadcrumb row above it. onCreate sets up the action bar and calls setup, which lists
 * the data directory and adds the root breadcrumb. After that, initialize installs a fresh adapter
 * for whichever directory is shown and records it in currentFile. Each move keeps the list and the
 * breadcrumb row in step: entering a folder adds an arrow and a label through buildDir, back
 * removes the last pair, and tapping a label trims every view after it. Tapping a file sends its
 * path to FileReaderActivity through DelegateSdk.
 */
package selnelix.shadow.sdk.library.activity

import android.app.ActionBar
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.shadow.core.runtime.ShadowActivity
import java.io.File
import java.text.SimpleDateFormat
import selnelix.core.shadow.ShadowCompat
import selnelix.core.util.DimenUtils
import selnelix.shadow.sdk.library.R
import selnelix.shadow.sdk.library.sdk.DelegateSdk

class FileBrowserActivity : ShadowActivity() {

    /**
     * These constants and the mutable rvType setting live on the companion, so the setting is
     * shared by every instance of the activity.
     */
    companion object {
        val RV_TYPE_LIST = 0
        val RV_TYPE_GRID = 1
        var rvType = RV_TYPE_LIST
    }

    /**
     * Holds the directory the list currently shows. initialize sets it and back reads it with !!,
     * so setup must run before any back press.
     */
    private var currentFile: File? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window and action bar are created with it.
        setTheme(R.style.FileBrowserTheme)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.act_file_browser)

        // Shows only the custom bar layout. Zeroing the parent Toolbar's padding and content
        // insets lets the custom view fill the full width.
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setCustomView(R.layout.file_browser_action_bar)
        (actionBar?.customView?.parent as Toolbar?)?.let {
            it.setPadding(0, 0, 0, 0)
            it.setContentInsetsAbsolute(0, 0)
        }
        actionBar?.elevation = 0f
        findViewById<ImageView>(R.id.backView).setOnClickListener { back() }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), hence the version check.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setup()
    }

    private fun back(){
        // The data directory is the root breadcrumb, so reaching it closes the activity. Anywhere
        // below it, the parent directory is listed instead.
        val dataDir = ShadowCompat.applicationContext().filesDir.parentFile.absolutePath
        if(dataDir == currentFile!!.absolutePath){
            finish()
        }else{
            val p = currentFile!!.parentFile
            initialize(p)
            // Drop the last breadcrumb: its label and the arrow before it
            val count = findViewById<LinearLayout>(R.id.filedirs).childCount
            // Views are removed from the end first, so index count-2 is still valid after the
            // first removal. For example, with root, arrow and label (count 3), index 2 goes and
            // then index 1, leaving only the root.
            findViewById<LinearLayout>(R.id.filedirs).removeViewAt(count-1)
            findViewById<LinearLayout>(R.id.filedirs).removeViewAt(count-2)
            (findViewById<LinearLayout>(R.id.filedirs).parent as HorizontalScrollView?)?.let { sv->
                sv.post {
                    // The scroll is posted so it runs after layout has measured the changed row.
                    sv.fullScroll(View.FOCUS_RIGHT)
                }
            }
        }
    }

    private fun setup(){
        val context = ShadowCompat.applicationContext()
        val dataDir = context.filesDir.parentFile
        initialize(dataDir)
        buildDir(dataDir)
    }

    /**
     * Builds a new adapter for each directory instead of updating one. The adapter reads the
     * listing from disk on every call, so rows reflect the disk at bind time.
     */
    internal fun initialize(file: File){
        currentFile = file
        val context = ShadowCompat.applicationContext()
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(this@FileBrowserActivity).inflate(R.layout.view_holder_list_file_browser, parent, false)
                return object : RecyclerView.ViewHolder(view){}
            }
            override fun getItemCount(): Int {
                // The count comes from list() while binding uses listFiles(), and each position
                // indexes into a fresh listing.
                return file.list().size
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val f = file.listFiles()[position]
                holder.itemView.findViewById<ImageView>(R.id.fileIcon).setImageResource(R.mipmap.file_ic_doc)
                holder.itemView.findViewById<ImageView>(R.id.fileType).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.fileNameView).text = f.name
                // Files show their size and modification time. For directories, the branch below
                // replaces this with their entry count and a year-first date.
                holder.itemView.findViewById<TextView>(R.id.fileDescView).text = "${Formatter.formatFileSize(context, f.length())}  |  ${SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(f.lastModified())}"
                if(f.isDirectory){
                    holder.itemView.findViewById<ImageView>(R.id.fileType).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.fileIcon).setImageResource(R.mipmap.file_ic_document)
                    holder.itemView.findViewById<TextView>(R.id.fileDescView).text = "${f.list().size}项  |  ${SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(f.lastModified())}"
                }
                holder.itemView.findViewById<View>(R.id.fileDivider).visibility = View.VISIBLE
                // The last row hides its divider. INVISIBLE, unlike GONE, keeps the space the
                // divider takes up.
                if(position == file.list().size-1){
                    holder.itemView.findViewById<View>(R.id.fileDivider).visibility = View.INVISIBLE
                }
                // A tapped directory is entered in place and gains a breadcrumb. Any other entry
                // is opened in the reader.
                holder.itemView.setOnClickListener {
                    if(f.isDirectory) {
                        initialize(f)
                        buildDir(f)
                        return@setOnClickListener
                    }
                    open(f)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onBackPressed() {
        // The system back key takes the same path as the toolbar arrow, so it walks up one folder
        // before finishing.
        back()
    }

    internal fun open(file: File){
        val bundle = Bundle()
        bundle.putString("file", file.absolutePath)
        // Passes the absolute path under the key "file" and starts the reader with the activity
        // context from ShadowCompat.
        DelegateSdk.singleton().openActivity(ShadowCompat.activityContext(), FileReaderActivity::class.java, bundle)
    }


    /**
     * The first call, made when the row is empty, adds a root label that shows the package name
     * and is tagged with the data directory. Later calls add an arrow rotated 180 degrees, then a
     * label with the folder name. Each label's tag holds its File, which openDir reads on click.
     */
    internal fun buildDir(file: File){
        val context = ShadowCompat.applicationContext()
        val dataDir = context.filesDir.parentFile
        val packageName = context.packageName
        val dirTv = TextView(this)
        dirTv.textSize = 14f
        dirTv.setTextColor(0xFF333333.toInt())
        dirTv.gravity = Gravity.CENTER
        if(findViewById<LinearLayout>(R.id.filedirs).childCount==0){
            dirTv.text = packageName
            dirTv.tag = dataDir
            findViewById<LinearLayout>(R.id.filedirs).addView(dirTv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }else{
            val arr = ImageView(this)
            arr.setImageResource(R.mipmap.back_grey)
            arr.setPadding(DimenUtils.dp(2f), 0, DimenUtils.dp(2f), 0)
            arr.rotation = 180f
            findViewById<LinearLayout>(R.id.filedirs).addView(arr, DimenUtils.dp(17f), DimenUtils.dp(13f))
            dirTv.text = file.name
            dirTv.tag = file
            findViewById<LinearLayout>(R.id.filedirs).addView(dirTv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        dirTv.setOnClickListener {
            openDir(it.tag as File, it)
        }
        (findViewById<LinearLayout>(R.id.filedirs).parent as HorizontalScrollView?)?.let { sv->
            sv.post {
                sv.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
        }
    }

    /**
     * Lists the tapped label's directory, then removes every view after that label so the row ends
     * with it. For example, tapping the root in root, arrow, a, arrow, b leaves only the root.
     */
    private fun openDir(file: File, view: View){
        initialize(file)
        // Remove every breadcrumb after the clicked one
        var find = false
        val ar = ArrayList<View>()
        for(i in 0 until findViewById<LinearLayout>(R.id.filedirs).childCount) {
            val c = findViewById<LinearLayout>(R.id.filedirs).getChildAt(i)
            if(find) ar.add(c)
            if(c==view) find = true
        }
        // Views are collected first and removed afterwards, so the indices do not shift during the
        // scan.
        for(v in ar)findViewById<LinearLayout>(R.id.filedirs).removeView(v)
        (findViewById<LinearLayout>(R.id.filedirs).parent as HorizontalScrollView?)?.let { sv->
            sv.post {
                sv.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
        }
    }

}
