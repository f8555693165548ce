package unnamed

/** Returns stored configuration to its initial state (ResetConfigurationUseCaseImpl); the disable phase de-inits the monitor with it. */
interface ResetConfigurationUseCase {
    fun resetConfiguration()
}
