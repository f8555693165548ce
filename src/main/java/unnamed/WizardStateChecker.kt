package unnamed

/** Whether the set-up wizard has finished (WizardStateCheckerImpl). */
interface WizardStateChecker {
    fun isWizardCompleted(): Boolean
}
