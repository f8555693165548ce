package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import android.os.Process
import android.os.UserManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver

/**
 * Silent uninstalls through PackageInstaller; each operation's result comes back to the
 * PackageInstallReceiver that PackageInstallerSupervisor registers for it.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PackageInstallReceiverTest {

    @Test
    fun uninstallsReportTheirSessionResults() {
        val context = RuntimeEnvironment.getApplication() as Context
        val admin = AdminReceiver.getAdminComponent(context)
        val dpm = shadowOf(context.getSystemService(DevicePolicyManager::class.java))
        dpm.setActiveAdmin(admin)
        dpm.setDeviceOwner(admin)
        val userManager = context.getSystemService(UserManager::class.java)!!
        shadowOf(userManager).setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_UNINSTALL_APPS, true)
        val packageInstaller = shadowOf(context.packageManager.packageInstaller)
        val supervisor = PackageInstallerSupervisor(context, PolicyManager())

        // The installer's answer per package: success, a refusal by the device policy, and a request
        // for the user's confirmation, which a silent operation does not show.
        val answers = listOf(
            "com.example.one" to Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS),
            "com.example.two" to Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "DELETE_FAILED_DEVICE_POLICY_MANAGER"),
            "com.example.three" to Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, Intent("android.content.pm.action.CONFIRM_INSTALL")),
        )
        val results = answers.map { (pkg, answer) ->
            val uninstall = GlobalScope.async(Dispatchers.Unconfined) { supervisor.uninstallPackage(pkg, false, false) }
            // While the operation runs, the uninstall restriction is lifted.
            assertFalse(userManager.hasUserRestriction(UserManager.DISALLOW_UNINSTALL_APPS))
            packageInstaller.getLastUninstalledStatusReceiver(pkg).sendIntent(context, 0, answer, null, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(uninstall.isCompleted)
            uninstall.getCompletionExceptionOrNull()?.message
        }

        assertEquals(null, results[0])
        assertEquals(
            "Operation Uninstall failed, result code STATUS_FAILURE, details=Cannot manage app with admin privileges",
            results[1]
        )
        assertEquals("Operation Uninstall failed, result code STATUS_PENDING_USER_ACTION", results[2])
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // Put back after each operation.
        assertTrue(userManager.hasUserRestriction(UserManager.DISALLOW_UNINSTALL_APPS))
    }
}
