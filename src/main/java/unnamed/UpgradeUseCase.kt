package unnamed

/**
 * Starts the upgrade phase after the agent's own package was replaced (UpgradeUseCaseImpl).
 */
interface UpgradeUseCase {
    fun execute()
}
