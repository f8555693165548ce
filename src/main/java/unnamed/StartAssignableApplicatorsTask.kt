package unnamed

/**
 * The monitor service's start-up step that starts the applicators of the applied (processed)
 * holders (AssignableApplicatorsStarter).
 */
interface StartAssignableApplicatorsTask {
    fun run()
}
