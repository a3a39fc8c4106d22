/*
 * The example: plays the Shadow host under Robolectric. Loads a plug-in zip (-Dplugin.zip=PATH,
 * else a minimal one made here), takes "IShadowSdk", calls init and exec("dev_tools"), and opens
 * each activity the plug-in starts. Run: mvn -q test -Dtest=ExampleHost
 */
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.shadow.dynamic.host.EnterCallback
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selnelix.core.dynamic.ContextProvider
import selnelix.core.dynamic.HostProvider
import selnelix.core.interfaces.IParameter
import selnelix.core.shadow.IShadowSdk
import selnelix.core.shadow.Shadow

/** A plug-in zip: config.json with a UUID and the selnelix-sdk part, and that part's file. */
fun makePluginZip(dir: File, partKey: String = "selnelix-sdk", config: Boolean = true): File {
    val zip = File(dir, "plugin-$partKey.zip")
    ZipOutputStream(zip.outputStream()).use { out ->
        if (config) {
            out.putNextEntry(ZipEntry("config.json"))
            out.write("""{"UUID":"example-uuid","plugins":[{"partKey":"$partKey","file":"sdk.apk"}]}""".toByteArray())
        }
        out.putNextEntry(ZipEntry("sdk.apk"))
        out.write(byteArrayOf(1))
    }
    return zip
}

fun parameter(function: String) = object : IParameter<Any> {
    override fun getFunction() = function
}

/** The next activity the plug-in starts, waited for as its work runs on other threads. */
fun awaitStarted(): Intent? {
    repeat(100) {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}

/** The texts a view shows, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val zip = System.getProperty("plugin.zip") ?: makePluginZip(host.cacheDir).path
        Shadow.singleton().enter(host, 1000, Bundle().apply {
            putString("plugin_zip_path", zip)
            putString("plugin_part_key", "selnelix-sdk")
        }, object : EnterCallback {
            override fun onCloseLoadingView() {}
            override fun onEnterComplete() = println("load $zip: onEnterComplete")
        })
        val sdk = HostProvider.singleton().get("IShadowSdk") as IShadowSdk
        val provider = ContextProvider { host }
        sdk.init(provider, parameter("init")) { println("init: ${it.function} ${it.code} ${it.message}") }
        sdk.exec(provider, parameter("dev_tools"), null)
        var intent = awaitStarted()
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            println("opened ${type.simpleName}: ${texts(activity.window.decorView)}")
            intent = if (type.simpleName == "DevToolsActivity") {
                activity.findViewById<View>(selnelix.shadow.sdk.library.R.id.appinfo).performClick()
                awaitStarted()
            } else null
        }
    }
}
