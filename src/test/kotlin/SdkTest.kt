/*
 * Robolectric tests of the SDK plug-in's side: what the application registers at start,
 * DelegateSdk's init and exec, the floating window, and the extension helpers. DelegateSdk is one
 * shared singleton, so the init test resets its window manager field by reflection first.
 * installSdk enters Shadow with fromId 1000, a fresh plug-in zip and the selnelix-sdk part, and no
 * callback. nothingStarted and awaitStarted read the application's queue of started activities.
 */
package selnelix.shadow.sdk.library

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.Toolbar
import awaitStarted
import java.io.File
import makePluginZip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parameter
import selnelix.core.dynamic.ContextProvider
import selnelix.core.dynamic.HostProvider
import selnelix.core.interfaces.IReceiver
import selnelix.core.shadow.Shadow
import selnelix.core.shadow.ShadowCompat
import selnelix.shadow.sdk.library.activity.AppInfoActivity
import selnelix.shadow.sdk.library.activity.DevToolsActivity
import selnelix.shadow.sdk.library.activity.FileReaderActivity
import selnelix.shadow.sdk.library.extend.isTextFile
import selnelix.shadow.sdk.library.extend.setActivity
import selnelix.shadow.sdk.library.extend.setContentInsetsAbsolute
import selnelix.shadow.sdk.library.extend.setPartKey
import selnelix.shadow.sdk.library.extend.setSdkPartKey
import selnelix.shadow.sdk.library.extend.setStatusBarDarkText
import selnelix.shadow.sdk.library.floater.FtWindowManager
import selnelix.shadow.sdk.library.sdk.DelegateSdk

/** Installs the SDK plug-in through Shadow, as the host does before it launches anything. */
fun installSdk(context: Context) = Shadow.singleton().enter(context, 1000, Bundle().apply {
    // makePluginZip writes a config.json that lists the selnelix-sdk part, so loading that part
    // succeeds.
    putString("plugin_zip_path", makePluginZip(context.cacheDir).path)
    putString("plugin_part_key", "selnelix-sdk")
}, null)

/** True when nothing is started within a short while. */
fun nothingStarted(): Boolean {
    // Waits 300 ms first because the SDK starts activities off the calling thread;
    // nextStartedActivity also takes what it returns off the queue.
    Thread.sleep(300)
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity == null
}

@RunWith(RobolectricTestRunner::class)
class SdkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = DelegateSdk.singleton()

    @Test
    fun appRegistersSdkAndTracksActivities() {
        // This test calls nothing before checking, so the singleton and the application were
        // registered when the application started.
        assertSame(sdk, HostProvider.singleton().get("IShadowSdk"))
        assertSame(app, ShadowCompat.applicationContext())
        // setup drives the activity through create, start and resume, which the lifecycle
        // callbacks track; pause then clears it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(activity.get(), ShadowCompat.activityContext())
        activity.pause()
        assertNull(ShadowCompat.activityContext())
    }

    @Test
    fun initCreatesWindowManagerOnceAndReports() {
        // Reset by reflection because the singleton keeps its window manager across tests; the
        // name must match DelegateSdk's field.
        val field = DelegateSdk::class.java.getDeclaredField("mFtWindowManager").apply { isAccessible = true }
        field.set(sdk, null)
        val events = ArrayList<IReceiver.IEvent>()
        // A provider that gives a null context makes init do nothing: no window manager and no
        // event.
        sdk.init(ContextProvider { null }, null) { events.add(it) }
        assertNull(field.get(sdk))
        assertTrue(events.isEmpty())
        val request = parameter("init")
        sdk.init(ContextProvider { app }, request) { events.add(it) }
        val created = field.get(sdk)
        assertNotNull(created)
        // A second init keeps the first window manager and, with a null callback, sends nothing,
        // so exactly one event exists.
        sdk.init(ContextProvider { app }, null, null)
        assertSame(created, field.get(sdk))
        val event = events.single()
        // The single event reports function init_end, code 0 and message "init success", and
        // carries the request it answers.
        assertEquals("init_end", event.function)
        assertEquals(0, event.code)
        assertEquals("init success", event.message)
        assertSame(request, event.request)
    }

    @Test
    fun execOpensDevToolsAndOpenActivityCarriesBundle() {
        installSdk(app)
        val provider = ContextProvider { app }
        // A null parameter and "login" both start nothing; only "dev_tools" starts
        // DevToolsActivity.
        sdk.exec(provider, null, null)
        sdk.exec(provider, parameter("login"), null)
        assertTrue(nothingStarted())
        sdk.exec(provider, parameter("dev_tools"), null)
        assertEquals(DevToolsActivity::class.java.name, awaitStarted()!!.component!!.className)
        // openActivity puts the bundle's entries into the started intent as extras.
        sdk.openActivity(app, AppInfoActivity::class.java, Bundle().apply { putString("k", "v") })
        assertEquals("v", awaitStarted()!!.getStringExtra("k"))
    }

    @Test
    fun floatingWindowShowsHidesAndGoes() {
        // create gives null for a null provider or for a provider whose context is null, so
        // callers must check the result.
        assertNull(FtWindowManager.create(null))
        assertNull(FtWindowManager.create(ContextProvider { null }))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val floater = FtWindowManager.create(ContextProvider { activity })!!
        // Snapshots the window views so that the floater's view is the single new one after show.
        val before = WindowManagerGlobal.getInstance().windowViews.toSet()
        floater.show()
        val view = (WindowManagerGlobal.getInstance().windowViews - before).single()
        // hide only sets GONE; show on an already added view makes it visible again without adding
        // a second window view.
        floater.hide()
        assertEquals(View.GONE, view.visibility)
        floater.show()
        assertEquals(View.VISIBLE, view.visibility)
        floater.destory()
        // The main looper is idled so that work queued by removeView runs before the view is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view in WindowManagerGlobal.getInstance().windowViews)
    }

    @Test
    fun extendHelpers() {
        val bundle = Bundle()
        // setActivity returns the same bundle for chaining and stores the class name under
        // plugin_activity_name, the key ManagerTest's enter sends.
        assertSame(bundle, bundle.setActivity(AppInfoActivity::class.java))
        assertEquals(AppInfoActivity::class.java.name, bundle.getString("plugin_activity_name"))
        bundle.setPartKey("p")
        assertEquals("p", bundle.getString("plugin_part_key"))
        bundle.setSdkPartKey()
        assertEquals("selnelix-sdk", bundle.getString("plugin_part_key"))
        // isTextFile goes by extension without regard to case: .TXT counts, and .htm does not.
        assertTrue(File("/a/Notes.TXT").isTextFile())
        assertFalse(File("/a/page.htm").isTextFile())
        val activity = Robolectric.buildActivity(FileReaderActivity::class.java).setup().get()
        // The action bar's custom view sits in a Toolbar, whose left and right content insets the
        // helper sets.
        activity.actionBar!!.setContentInsetsAbsolute(5, 7)
        val toolbar = activity.actionBar!!.customView.parent as Toolbar
        assertEquals(5, toolbar.contentInsetLeft)
        assertEquals(7, toolbar.contentInsetRight)
        // With dark text off, only LAYOUT_STABLE is set; with it on, only LIGHT_STATUS_BAR is set,
        // so the flags are replaced rather than added.
        activity.setStatusBarDarkText(false)
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, activity.window.decorView.systemUiVisibility)
        activity.setStatusBarDarkText(true)
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.window.decorView.systemUiVisibility)
    }
}
