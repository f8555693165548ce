/*
 * Records an app uninstall failure by passing the rule, the container flag and the error unchanged
 * to the app registration listener.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule

class AppUninstallErrorRecorder(private val appEventRepository: AppRegistrationListener) : RegisterAppUninstallErrorUseCase {
    override fun register(appRule: AppRule, container: Boolean, throwable: Throwable) {
        return appEventRepository.registerAppUninstallError(appRule, container, throwable)
    }
}
