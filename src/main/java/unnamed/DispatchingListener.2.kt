package unnamed

import android.content.Intent
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/**
 * The rest of DispatchingListener (not built): the branches for the changed-apps observer and the
 * provisioning intent handler (not in the build yet), and its supertype EventConsumer. They move
 * back into DispatchingListener.kt as those types come in.
 */
class DispatchingListener(
    private val owner: Any,
    private val kind: Int
) : EventConsumer {

    override fun onEvent(event: Any) {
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
        }
    }
}
