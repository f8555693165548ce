package unnamed

/** What the agent does once root is detected (implemented by [HandleRootDetectedUseCaseImpl]). */
interface HandleRootDetectedUseCase {
    fun handle()
}
