/*
 * Turns one reported application change into a registration call on the listener. The status picks
 * the call, and a missing rule is registered with the PUBLIC rule type. The listener call is made
 * inside runBlocking, so the calling thread waits until registration returns.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.AppChangeStatus
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.ChangedApp

class AppChangeDispatcher(
    private val appEventRepository: AppRegistrationListener
) : RegisterChangedAppEventUseCase {

    override fun onAppChanged(changedApp: ChangedApp, rule: AppRule?) {
        // A null rule still produces a registration: the type falls back to PUBLIC and the null
        // rule itself is passed on unchanged.
        val ruleType = rule?.appRuleType ?: AppRuleType.PUBLIC
        @Suppress("EXPERIMENTAL_API_USAGE")
        runBlocking {
            when (changedApp.status) {
                // An update is registered exactly like a fresh install.
                AppChangeStatus.INSTALLED, AppChangeStatus.UPDATED -> {
                    appEventRepository.registerAppInstalled(
                        changedApp.application,
                        ruleType,
                        changedApp.container,
                        rule
                    )
                }
                AppChangeStatus.UNINSTALLED -> {
                    appEventRepository.registerAppUninstalled(
                        changedApp.application,
                        ruleType,
                        changedApp.container,
                        rule
                    )
                }
                AppChangeStatus.STATE_CHANGED -> {
                    appEventRepository.registerAppStateChanged(
                        changedApp.application,
                        ruleType,
                        changedApp.container,
                        rule
                    )
                }
                else -> {

                }
            }
        }
    }
}
