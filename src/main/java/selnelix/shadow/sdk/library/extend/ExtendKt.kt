/*
 * Provides extension helpers for building plugin launch bundles, trimming a custom action bar,
 * setting the status bar text colour and spotting text files by extension. JvmName exposes them to
 * Java as static methods of ExtendKt.
 */
@file:JvmName("ExtendKt")

package selnelix.shadow.sdk.library.extend

import android.app.ActionBar
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toolbar
import com.tencent.shadow.core.runtime.ShadowActivity
import java.io.File
import java.util.Locale

/**
 * Stores the fully qualified class name and returns the same Bundle, so it can be chained with the
 * part-key setters.
 */
fun <T> Bundle.setActivity(clazz: Class<T>): Bundle {
    putString("plugin_activity_name", clazz.name)
    return this
}

fun Bundle.setPartKey(partKey: String) {
    putString("plugin_part_key", partKey)
}

/**
 * Uses the fixed part key "selnelix-sdk" instead of a caller-supplied one.
 */
fun Bundle.setSdkPartKey() {
    putString("plugin_part_key", "selnelix-sdk")
}

/**
 * If there is no custom view, both calls do nothing. If its parent is not a Toolbar, the cast
 * throws ClassCastException.
 */
fun ActionBar.setContentInsetsAbsolute(contentInsetLeft: Int, contentInsetRight: Int) {
    (this.customView?.parent as Toolbar?)?.setPadding(0, 0, 0, 0)
    (this.customView?.parent as Toolbar?)?.setContentInsetsAbsolute(contentInsetLeft, contentInsetRight)
}

/**
 * Below API 23 nothing changes. Each branch assigns the flags outright, so any system UI flags set
 * earlier are replaced.
 */
fun ShadowActivity.setStatusBarDarkText(dark: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!dark) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

/**
 * The match ignores case and checks the whole absolute path. For example, "/a/Notes.TXT" gives
 * true, while "/a/page.htm" and "/a/app.jsx" give false.
 */
fun File.isTextFile(): Boolean {
    if (absolutePath.lowercase(Locale.getDefault()).endsWith(".txt")) {
        return true
    }
    if (absolutePath.lowercase(Locale.getDefault()).endsWith(".json")) {
        return true
    }
    if (absolutePath.lowercase(Locale.getDefault()).endsWith(".xml")) {
        return true
    }
    if (absolutePath.lowercase(Locale.getDefault()).endsWith(".ini")) {
        return true
    }
    if (absolutePath.lowercase(Locale.getDefault()).endsWith(".html")) {
        return true
    }
    if (absolutePath.lowercase(Locale.getDefault()).endsWith(".js")) {
        return true
    }
    if (absolutePath.lowercase(Locale.getDefault()).endsWith(".css")) {
        return true
    }
    return false
}
