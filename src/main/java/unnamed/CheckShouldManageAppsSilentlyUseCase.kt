package unnamed

/** True when the agent installs and removes apps itself, without asking the user. */
interface CheckShouldManageAppsSilentlyUseCase {
    fun execute(): Boolean
}
