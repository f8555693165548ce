package unnamed

/**
 * The rest of [InitServiceInteractorImpl]: the argument of DependencyModule.createStartupOrchestrator whose
 * task is not in the build yet, and its step (run by startServices, wrapped with step() like the others).
 * The content observers wait: the only one, OutgoingSmsObserver, and ContentObserverDataSource are written nowhere.
 */
class InitServiceInteractorImpl(
    private val registerContentObserversTask: RegisterContentObserversTask,
) {
    private suspend fun startServices() {
        step("Content observers registered", "Failed to register content observers") { registerContentObserversTask.registerContentObservers() }
        // (Knox license observing started: in)
    }
}
