package unnamed

import io.reactivex.rxjava3.functions.Action

class ActionRunnable(val target: Any, val kind: Int) : Action {

    override fun run() {
        // Each kind expects its own target type; a mismatched target throws ClassCastException.
        // (Kind 0, the provisioning success screen's finish, waits in ActionRunnable.2.kt.)
        when (kind) {
            1 -> (target as CreateWorkProfileUseCaseImpl).workProfileProvisionRepository.setCreationInProgress(false)
            2 -> (target as LocationSettingsConstants).locationSettingsResolutionRepository.pendingResolution = null
            else -> (target as PasswordChangeSupervisorImpl).dismiss()
        }
    }
}
