package unnamed

interface StartMonitorServiceUseCase {
    fun start(withTimeout: Boolean)
}
