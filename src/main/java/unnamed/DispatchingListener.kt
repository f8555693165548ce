package unnamed

import android.content.Intent
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class DispatchingListener(
    private val owner: Any,
    private val kind: Int
) : EventConsumer {

    override fun onEvent(event: Any) {
        // kind fixes the expected types. 0 means ChangedAppsObserver with ChangedApp, 1 means
        // ProvisioningIntentHandler with Intent, and any other value means ScreenLockRootViewModel
        // with ScreenLockConfig. A mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val observer = owner as ChangedAppsObserver
                val app = event as ChangedApp
                val mapped = observer.changedAppMapper.map(app)
                observer.appChangesListener.onAppChanged(mapped)
            }
            1 -> {
                val handler = owner as ProvisioningIntentHandler
                val intent = event as Intent
                handler.provisioningLauncher.launch(handler.context, intent)
            }
            else -> {
                val viewModel = owner as ScreenLockRootViewModel
                val config = event as ScreenLockConfig
                logger.debug("ScreenLockRootViewModel", "[maybePerformRouting] config=$config")
                // None, and any subtype not listed below, causes no navigation.
                if (config !is ScreenLockConfig.None) {
                    when (config) {
                        is ScreenLockConfig.Command, is ScreenLockConfig.Sim -> viewModel.router.openScreenLock()
                        is ScreenLockConfig.PasswordChange -> viewModel.router.openPasswordChange()
                        is ScreenLockConfig.Kiosk -> viewModel.router.openKiosk()
                        else -> {}
                    }
                }
            }
        }
    }
}
