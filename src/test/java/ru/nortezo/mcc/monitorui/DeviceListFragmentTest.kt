package ru.nortezo.mcc.monitorui

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HeldInstallerSession
import ru.nortezo.mcc.HeldInstallerSession.Companion.committed
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import unnamed.UserAppsActionResult
import unnamed.DeviceListFragment
import unnamed.Injector
import unnamed.R

/**
 * The monitor screen's apps tab (deep link show_apps) lists the user-managed apps; an app's
 * button installs its downloaded APK through a PackageInstaller session, the row showing progress
 * until the session ends; another's uninstall goes to the installer, the row showing progress until
 * its result; an install whose APK was never downloaded is refused before any session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldInstallerSession::class])
class DeviceListFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun until(what: String, condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    private fun rule(uid: String, name: String) = AppRule(
        AppRuleType.CORPORATE, DeployLocation.DEVICE, uid, name, "1.0", 1, 1, 0, null, null, false, null
    )

    @Test
    fun appsTabInstallsTheUsersAppsWithProgress() {
        committed.clear()
        val admin = AdminReceiver.getAdminComponent(app)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val apk = File(app.cacheDir, "mail.apk").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, PackageInfo().apply { packageName = "com.example.mail" })
        val apps = Injector.applicationsComponent.getUserManagedAppRepository()
        runBlocking {
            apps.set(rule("com.example.mail", "Mail"), UserManagedAppAction.INSTALL, apk.path)
            apps.set(rule("com.example.notes", "Notes"), UserManagedAppAction.INSTALL, null)
            apps.set(rule("com.example.chat", "Chat"), UserManagedAppAction.UNINSTALL, null)
        }
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control

        val intent = Intent(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).putExtra("info_action", "show_apps")
        val activity = Robolectric.buildActivity(MonitorRootActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        fun row(name: String) = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.user_app_name)!!.text == name }
        until("the three apps listed") { list() != null && list()!!.childCount == 3 }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeviceListFragment>().single()

        // Mail: its button starts the install; the row shows progress until the session ends
        val installer = app.packageManager.packageInstaller
        row("Mail").findViewById<Button>(R.id.user_app_action)!!.performClick()
        until("an install session for Mail") { installer.allSessions.isNotEmpty() }
        until("Mail's progress shown") { row("Mail").findViewById<View>(R.id.user_app_progress)!!.visibility == View.VISIBLE }
        assertEquals("com.example.mail", installer.allSessions.single().appPackageName)
        // the session ends once the agent has committed it
        until("Mail's session committed") { committed.isNotEmpty() }
        committed.single().sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
        until("Mail's progress ended") { row("Mail").findViewById<View>(R.id.user_app_progress)!!.visibility == View.GONE }
        assertEquals(UserAppsActionResult.Empty, fragment.viewModel.state.value.state)

        // Chat: its button asks the installer to remove it; the row shows progress until the result
        row("Chat").findViewById<Button>(R.id.user_app_action)!!.performClick()
        until("Chat's uninstall requested") { shadowOf(installer).getLastUninstalledStatusReceiver("com.example.chat") != null }
        until("Chat's progress shown") { row("Chat").findViewById<View>(R.id.user_app_progress)!!.visibility == View.VISIBLE }
        shadowOf(installer).getLastUninstalledStatusReceiver("com.example.chat")
            .sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
        until("Chat's progress ended") { row("Chat").findViewById<View>(R.id.user_app_progress)!!.visibility == View.GONE }
        assertEquals(UserAppsActionResult.Empty, fragment.viewModel.state.value.state)

        // the mistake: Notes has no downloaded APK; its install is refused before any session
        row("Notes").findViewById<Button>(R.id.user_app_action)!!.performClick()
        until("Notes' error shown") { fragment.viewModel.state.value.state is UserAppsActionResult.Error }
        assertEquals(1, installer.allSessions.size)
        assertEquals(View.VISIBLE, row("Notes").findViewById<View>(R.id.user_app_action)!!.visibility)
    }

    @Test
    fun aUsersInstallWithoutOwnerRightsAsksTheUserToConfirm() {
        committed.clear()
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(AdminReceiver.getAdminComponent(app))
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val apk = File(app.cacheDir, "mail.apk").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        runBlocking {
            Injector.applicationsComponent.getUserManagedAppRepository()
                .set(rule("com.example.mail", "Mail"), UserManagedAppAction.INSTALL, apk.path)
        }
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        val intent = Intent(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).putExtra("info_action", "show_apps")
        val activity = Robolectric.buildActivity(MonitorRootActivity::class.java, intent).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        until("Mail listed") { list() != null && list()!!.childCount == 1 }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeviceListFragment>().single()
        list()!!.getChildAt(0).findViewById<Button>(R.id.user_app_action)!!.performClick()
        until("Mail's session committed") { committed.isNotEmpty() }

        // the installer awaits the user: its confirm screen opens and the install goes on waiting
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        committed.single().sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm), null, null)
        until("the confirm screen opened") { shadowOf(app).nextStartedActivity?.action == confirm.action }
        assertEquals(UserAppsActionResult.Empty, fragment.viewModel.state.value.state)
        committed.single().sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
        until("Mail's progress ended") { list()!!.getChildAt(0).findViewById<View>(R.id.user_app_progress)!!.visibility == View.GONE }
        assertEquals(UserAppsActionResult.Empty, fragment.viewModel.state.value.state)
    }
}
