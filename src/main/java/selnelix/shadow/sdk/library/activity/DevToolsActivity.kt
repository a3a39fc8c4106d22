/*
 * Shows a portrait developer-tools menu with a custom action bar, a back button that finishes the
 * activity, and four ToolsView tiles that each get an icon and a label. The appinfo and
 * filebrowser tiles open AppInfoActivity and FileBrowserActivity through DelegateSdk's
 * openActivity, while the other two only receive an icon and label. All findViewById lookups come
 * after setContentView, because they search the inflated views.
 */
package selnelix.shadow.sdk.library.activity

import android.app.ActionBar
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

import com.tencent.shadow.core.runtime.ShadowActivity

import selnelix.core.shadow.ShadowCompat
import selnelix.shadow.sdk.library.R
import selnelix.shadow.sdk.library.sdk.DelegateSdk
import selnelix.shadow.sdk.library.widget.ToolsView

class DevToolsActivity : ShadowActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // PluginTheme is applied before super.onCreate so the window and inflated layout pick it
        // up.
        setTheme(R.style.PluginTheme);
        super.onCreate(savedInstanceState);
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.act_dev_tools)
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar?.setDisplayShowCustomEnabled(true)

        actionBar?.setCustomView(R.layout.custom_action_bar)

        //去除action_bar左右边距
        actionBar?.customView?.let {
            var leftInsetPadding = 0
            var rightInsetPadding = 0
            var toolbar: Toolbar? = it.parent as Toolbar?
            toolbar?.setPadding(0, 0, 0, 0)
            toolbar?.setContentInsetsAbsolute(leftInsetPadding, rightInsetPadding)
        }

        val titleView: TextView = findViewById(R.id.titleView)
        titleView.text = "开发者工具"

        val backView: ImageView = findViewById(R.id.backView)
        backView.setOnClickListener { finish() }

        val appinfo: ToolsView = findViewById(R.id.appinfo)
        appinfo.src = R.mipmap.dk_sys_info
        appinfo.text = "基本信息"
        appinfo.setOnClickListener {
            // The launch goes through the DelegateSdk singleton with the context from
            // ShadowCompat.activityContext() instead of calling startActivity on this activity.
            DelegateSdk.singleton().openActivity(ShadowCompat.activityContext(), AppInfoActivity::class.java)
        }
        val filebrowser: ToolsView = findViewById(R.id.filebrowser)
        filebrowser.src = R.mipmap.dk_file_explorer
        filebrowser.text = "沙盒浏览"
        filebrowser.setOnClickListener {
            DelegateSdk.singleton().openActivity(ShadowCompat.activityContext(), FileBrowserActivity::class.java)
        }
        val toolsview: ToolsView = findViewById(R.id.httpinfo)
        toolsview.src = R.mipmap.dk_net_mock
        toolsview.text = "请求信息"

        val devtools: ToolsView = findViewById(R.id.devtools)
        devtools.src = R.mipmap.dk_custom
        devtools.text = "开发工具"
    }
}
