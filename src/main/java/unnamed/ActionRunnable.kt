package unnamed

import ru.nortezo.mcc.admin.presentation.ProvisionSuccessActivity

class ActionRunnable(val target: Any, val kind: Int) : Action {

    override fun run() {
        // Each kind expects its own target type; a mismatched target throws ClassCastException.
        when (kind) {
            0 -> (target as ProvisionSuccessActivity).finish()
            1 -> (target as WorkProfileProvision2).workProfileProvisionRepository.update(false)
            2 -> (target as LocationSettingsChecker).locationSettingsResolutionRepository.post(null)
            else -> (target as PasswordChangeSupervisorImpl).dismiss()
        }
    }
}
