package unnamed

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver

/**
 * The use cases of the server's installed apps and start-app commands, as the app's graph
 * (Injector's applications component) builds them, on a device-owner device.
 */
@RunWith(RobolectricTestRunner::class)
class InstalledAppsAndLaunchTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    @Before
    fun installTwoApps() {
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply {
            setActiveAdmin(admin)
            setDeviceOwner(admin)
        }
        val pm = shadowOf(context.packageManager)
        listOf("com.example.mail" to "Mail", "com.example.maps" to "Maps").forEachIndexed { i, (pkg, label) ->
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                versionName = "1.$i"
                @Suppress("DEPRECATION")
                versionCode = 10 + i
                applicationInfo = ApplicationInfo().apply {
                    packageName = pkg
                    nonLocalizedLabel = label
                    enabled = true
                    flags = ApplicationInfo.FLAG_INSTALLED
                }
            })
        }
        val main = ComponentName("com.example.mail", "com.example.mail.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun listsInstalledAppsAndStartsOne() {
        val apps = Injector.applicationsComponent.getInstalledAppsProvider()
        val listed = runBlocking { apps.loadInstalledApps(false, false) }.filter { it.uid.startsWith("com.example.") }
        assertEquals(listOf("com.example.mail", "com.example.maps"), listed.map { it.uid }.sorted())
        val maps = listed.single { it.uid == "com.example.maps" }
        assertEquals(listOf("Maps", "1.1", "11"), listOf(maps.title, maps.version, maps.version_code))
        assertTrue(maps.enabled && maps.can_uninstall)
        // Through the cache (empty, so read from the package manager): the same apps.
        assertEquals(listed.toSet(), runBlocking { apps.loadInstalledApps(false) }.filter { it.uid.startsWith("com.example.") }.toSet())
        // The mistake: the container's apps asked of a device owner (no work profile): an empty list.
        assertEquals(emptyList<Any>(), runBlocking { apps.loadInstalledApps(true, false) })

        val launcher = Injector.applicationsComponent.getAppLauncherFactory().get()
        launcher.launch("com.example.mail", false)
        assertEquals(ComponentName("com.example.mail", "com.example.mail.Main"),
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)
        // An app without a launcher activity is refused with IllegalArgumentException (the command's -1000000001).
        assertTrue(runCatching { launcher.launch("com.example.maps", false) }.exceptionOrNull() is IllegalArgumentException)
    }
}
