/*
 * Robolectric tests of the plug-in manager that ManagerFactoryImpl builds for the application,
 * driven through enter with the bundle keys a host sends. Each test gets a fresh manager and
 * callback; onEnterComplete sets told, and onCloseLoadingView counts down a latch. The fromId
 * picks the work: 1000 installs a zip and loads its part, and 1003 starts an activity of the last
 * installed plug-in. Bad zips and part keys are swallowed without completion being reported, while
 * bad start requests throw out of enter.
 */
package selnelix.shadow.manager

import android.content.Intent
import android.os.Bundle
import awaitStarted
import com.tencent.shadow.dynamic.host.EnterCallback
import com.tencent.shadow.dynamic.impl.ManagerFactoryImpl
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import makePluginZip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = ManagerFactoryImpl().buildManager(app)
    /**
     * A one-count latch, because onCloseLoadingView may come from another thread; tests wait on it
     * for up to five seconds.
     */
    private val closed = CountDownLatch(1)
    private var told = false
    private val callback = object : EnterCallback {
        override fun onCloseLoadingView() = closed.countDown()
        override fun onEnterComplete() { told = true }
    }

    /**
     * A null argument still puts its key into the bundle, with a null value. The extras "k" to "v"
     * travel into the started intent.
     */
    private fun enter(fromId: Long, zip: String?, partKey: String = "selnelix-sdk", activity: String? = null) =
        manager.enter(app, fromId, Bundle().apply {
            putString("plugin_zip_path", zip)
            putString("plugin_part_key", partKey)
            putString("plugin_activity_name", activity)
            putBundle("plugin_extras", Bundle().apply { putString("k", "v") })
        }, callback)

    @Test
    fun hostBuildsManagerThatLoadsPlugin() {
        assertTrue(manager is OkPluginManager)
        enter(1000, makePluginZip(app.cacheDir).path)
        assertTrue(told)
    }

    @Test
    fun badPluginIsNotReported() {
        // Each call fails in a different way: nothing installed yet, a missing file, a zip without
        // config.json, and a part key the config lacks.
        enter(1000, null)
        enter(1000, File(app.cacheDir, "missing.zip").path)
        enter(1000, makePluginZip(app.cacheDir, config = false).path)
        enter(1000, makePluginZip(app.cacheDir).path, partKey = "other")
        assertFalse(told)
    }

    @Test
    fun startsActivityOfLastInstalledPlugin() {
        enter(1000, makePluginZip(app.cacheDir).path)
        enter(1003, null, activity = "selnelix.X")
        val intent = awaitStarted()!!
        assertEquals("selnelix.X", intent.component!!.className)
        assertEquals("v", intent.getStringExtra("k"))
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(closed.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun startFailures() {
        // Without an activity name, 1003 throws NullPointerException, and 1001 rejects an activity
        // name with IllegalArgumentException. The third call closes the loading view even though
        // this manager never installed anything.
        assertThrows(NullPointerException::class.java) { enter(1003, null) }
        assertThrows(IllegalArgumentException::class.java) { enter(1001, null, activity = "selnelix.X") }
        enter(1003, null, activity = "selnelix.X")
        assertTrue(closed.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun processServiceName() {
        val manager = manager as OkPluginManager
        // With no system property, the default service name is used; the finally clears the
        // property so later tests see the default again.
        assertEquals("selnelix.core.shadow.OkProcessService", manager.getPluginProcessServiceName("p"))
        System.setProperty("system.shadow.process.name", "a.Service")
        try {
            assertEquals("a.Service", manager.getPluginProcessServiceName("p"))
        } finally {
            System.clearProperty("system.shadow.process.name")
        }
    }
}
