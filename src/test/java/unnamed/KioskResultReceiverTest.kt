package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.samsung.android.knox.EnterpriseDeviceManager
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockFeature
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

/**
 * J56: the Knox kiosk-mode result broadcast reaches KioskResultReceiver, registered at run time as
 * KioskModeToggle registers it, while ScreenLockSupervisor applies kiosk settings on the Knox
 * stand-in; enabling twice still counts as success, a result of the other direction is an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KioskResultReceiverTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun install(packageName: String, launchable: Boolean) {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { this.packageName = packageName })
        if (launchable) {
            val activity = ComponentName(packageName, "$packageName.Main")
            pm.addActivityIfNotPresent(activity)
            pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    /** Registers the receiver for the kiosk results, runs the Knox call, and delivers the broadcast. */
    private fun kioskResult(expectedEnabled: Boolean, call: () -> Unit): io.reactivex.rxjava3.observers.TestObserver<Unit> {
        var receiver: KioskResultReceiver? = null
        val observer = Single.create<Unit> { emitter ->
            val filter = IntentFilter().apply {
                addAction("com.samsung.android.knox.intent.action.ENABLE_KIOSK_MODE_RESULT")
                addAction("com.samsung.android.knox.intent.action.DISABLE_KIOSK_MODE_RESULT")
            }
            receiver = KioskResultReceiver(emitter, expectedEnabled)
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            call()
        }.test()
        shadowOf(Looper.getMainLooper()).idle()
        context.unregisterReceiver(receiver)
        return observer
    }

    @Test
    fun kioskResultsReachTheReceiver() {
        install("com.example.browser", launchable = true)
        install("com.example.game", launchable = true)
        install("com.example.sync", launchable = false)
        val supervisor = ScreenLockSupervisor(context, object : AppInstalledCheckerFactory {
            override fun isLaunchable(packageName: String) = context.packageManager.getLaunchIntentForPackage(packageName) != null
        })
        val settings = ScreenLockSettings(
            ScreenLockSettings.LaunchableApplications.MultiApp(listOf("com.example.browser")),
            permittedFeatures = listOf(ScreenLockFeature.HOME),
        )

        kioskResult(expectedEnabled = true) { supervisor.applySettings(settings) }.assertComplete()
        val edm = EnterpriseDeviceManager.getInstance(context)
        assertTrue(edm.kioskMode.isKioskModeEnabled)
        assertEquals(listOf("com.example.game"), edm.applicationPolicy.packagesFromPreventStartBlackList)

        // Already enabled (ERROR_KIOSK_ALREADY_ENABLED) still counts as success.
        kioskResult(expectedEnabled = true) { supervisor.applySettings(settings) }.assertComplete()

        // Lifting the kiosk while enabling was expected is reported as an error.
        kioskResult(expectedEnabled = true) { supervisor.unlock() }
            .assertError { it is IllegalStateException && it.message == "Kiosk state enabled false, should be true" }
        assertTrue(edm.applicationPolicy.packagesFromPreventStartBlackList.isEmpty())
    }
}
