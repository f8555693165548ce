/*
 * Turns package broadcasts into ContainerAppChange events on the event bus: install becomes
 * Installed, removal becomes Uninstalled, and update becomes Updated. Each event carries the
 * monitor's paused flag as it was when the broadcast arrived. The platform creates the receiver,
 * so injection runs at the start of every onReceive, and eventBus and monitorInfo must not be read
 * before it.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_PACKAGE_ADDED
import android.content.Intent.ACTION_PACKAGE_REMOVED
import android.content.Intent.ACTION_PACKAGE_REPLACED
import android.content.Intent.EXTRA_REPLACING
import javax.inject.Inject
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Приемник броадкаста о фактах установки, удаления
 * или обновления пакетов
 */
class AppInstallReceiver : BroadcastReceiver() {
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var monitorInfo : MonitorInfo

    override fun onReceive(context: Context, intent: Intent?) {
        val component = (AppComponentHolder.instance.getApplicationsComponent())
        component.injectPackageEventReceiver(this)
        // The package name is the scheme-specific part of the data URI, so package:com.example.app
        // gives com.example.app. Without it, the receiver logs and posts nothing.
        val packageName = intent?.data?.schemeSpecificPart
            ?: run{
                Logger.error(TAG, "Intent data is empty: ${intent?.data}")
                return
            }

        val paused = monitorInfo.isPaused
        when (intent?.action) {
            ACTION_PACKAGE_ADDED -> {
                // During an update the platform also sends added and removed with EXTRA_REPLACING
                // true. Those are skipped so that only the REPLACED broadcast yields an Updated
                // event.
                if (intent?.getBooleanExtra(EXTRA_REPLACING, false) != true) {
                    eventBus.post(ContainerAppChange.Installed(packageName, paused))
                    return
                }
            }
            ACTION_PACKAGE_REMOVED -> {
                if (intent?.getBooleanExtra(EXTRA_REPLACING, false) != true) {
                    eventBus.post(ContainerAppChange.Uninstalled(packageName, paused))
                    return
                }
            }
            ACTION_PACKAGE_REPLACED -> {
                eventBus.post(ContainerAppChange.Updated(packageName, paused))
                return
            }
        }
    }

    companion object {
        private const val TAG = "AppInstallReceiver"
    }
}
