/*
 * Shows a portrait app-info screen with a custom action-bar header holding a title and a back
 * button that finishes the activity; on API 23 and above the status bar uses dark icons.
 */
package selnelix.shadow.sdk.library.activity

import android.app.ActionBar
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

import com.tencent.shadow.core.runtime.ShadowActivity

import selnelix.shadow.sdk.library.R

class AppInfoActivity : ShadowActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the window and inflated
        // views use it.
        setTheme(R.style.FileBrowserTheme);
        super.onCreate(savedInstanceState);

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.act_app_info)
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default title
        // and home icon are hidden.
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar?.setDisplayShowCustomEnabled(true)

        actionBar?.setCustomView(R.layout.file_browser_action_bar)

        //去除action_bar左右边距
        actionBar?.customView?.let {
            var leftInsetPadding = 0
            var rightInsetPadding = 0
            var toolbar: Toolbar? = it.parent as Toolbar?
            toolbar?.setPadding(0, 0, 0, 0)
            toolbar?.setContentInsetsAbsolute(leftInsetPadding, rightInsetPadding)
        }

        actionBar?.elevation = 0f
        val titleView: TextView = findViewById(R.id.titleView)
        titleView.text = "应用信息"

        val backView: ImageView = findViewById(R.id.backView)
        backView.setOnClickListener { finish() }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning this flag replaces any other system UI visibility flags on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
