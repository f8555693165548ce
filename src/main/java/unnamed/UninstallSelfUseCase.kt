package unnamed

/** Asks for the monitor's own uninstall (UninstallSelfUseCaseImpl); a failure is only logged. */
interface UninstallSelfUseCase {
    fun execute()
}
