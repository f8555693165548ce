package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The manifest's package receivers, injected from the app's graph, post app changes on the
 * app's event bus.
 */
@RunWith(RobolectricTestRunner::class)
class PackageReceiversTest {

    @Test
    fun packageBroadcastsArePostedOnTheBus() {
        val context = RuntimeEnvironment.getApplication() as Context
        val events = ArrayList<BusEvent>()
        val subscription = AppComponentHolder.eventBus.observe().subscribe { events.add(it) }
        fun send(action: String, pkg: String?, extras: Intent.() -> Unit = {}) {
            // Addressed to the manifest's receiver for the action (Robolectric matches manifest
            // filters by action only, so data-bearing broadcasts go to the component).
            val receiver = if (action == Intent.ACTION_PACKAGE_CHANGED) PackageChangeReceiver::class.java else AppInstallReceiver::class.java
            val intent = Intent(action).setClass(context, receiver).apply(extras)
            if (pkg != null) intent.data = Uri.parse("package:$pkg")
            context.sendBroadcast(intent)
            ShadowLooper.idleMainLooper()
        }

        send(Intent.ACTION_PACKAGE_ADDED, "com.example.one")
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.two")
        // An update: removed and added while replacing, then replaced; posted once.
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.one") { putExtra(Intent.EXTRA_REPLACING, true) }
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.one") { putExtra(Intent.EXTRA_REPLACING, true) }
        send(Intent.ACTION_PACKAGE_REPLACED, "com.example.one")
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.two")
        // Components of one package changed, then the package itself.
        send(Intent.ACTION_PACKAGE_CHANGED, "com.example.one") {
            putExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST, arrayOf("com.example.one.A", "com.example.one.B"))
        }
        send(Intent.ACTION_PACKAGE_CHANGED, "com.example.two") {
            putExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST, arrayOf("com.example.two"))
        }
        // The mistake: a broadcast without package data is logged and dropped.
        send(Intent.ACTION_PACKAGE_ADDED, null)
        subscription.dispose()

        assertEquals(
            listOf(
                ContainerAppChange.Installed("com.example.one", false),
                ContainerAppChange.Installed("com.example.two", false),
                ContainerAppChange.Updated("com.example.one", false),
                ContainerAppChange.Uninstalled("com.example.two", false),
                ApplicationComponentStateChanged("com.example.one", "com.example.one.A"),
                ApplicationComponentStateChanged("com.example.one", "com.example.one.B"),
                ContainerAppChange.StateChanged("com.example.two", false),
            ),
            events
        )
    }
}
