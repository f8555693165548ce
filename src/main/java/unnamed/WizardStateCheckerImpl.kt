/*
 * Treats the wizard component as completed when its state is 0 or 1; any other state, or any
 * exception during the lookup, yields false.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

class WizardStateCheckerImpl(private val componentStateSupervisor: ComponentStateController) :
    WizardStateChecker {
    override fun isWizardCompleted(): Boolean = runCatching {
        val state = componentStateSupervisor.getComponentState(AppPackagesConstants.WIZARD_COMPONENT)
        state == 1 || state == 0
    }.getOrDefault(false)
}
