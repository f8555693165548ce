package unnamed

import ru.nortezo.mcc.admin.presentation.AskAdminActivity
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.password.presentation.view.ConfirmCredentialsActivity

/**
 * Injects the credentials confirmation screen: its event bus (SettingsComponentImpl.injectEventBus
 * in the full graph).
 */
class CertComponent(private val eventBus: EventBus) {

    fun inject(activity: ConfirmCredentialsActivity) {
        activity.eventBus = eventBus
    }

    fun inject(activity: AskAdminActivity) {
        activity.eventBus = eventBus
    }
}
