package unnamed

/** Restarts the provisioning while the Provision phase is in force (RestartProvisionUseCaseImpl). */
interface PreProvisionPhaseHandler {
    fun restartProvision(isSgkErrorTimeConditionMet: Boolean)
}
