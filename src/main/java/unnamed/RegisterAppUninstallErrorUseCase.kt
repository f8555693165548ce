package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/** Reports a failed removal of an app rule's app to the server. */
interface RegisterAppUninstallErrorUseCase {
    fun register(appRule: AppRule, container: Boolean, throwable: Throwable)
}
