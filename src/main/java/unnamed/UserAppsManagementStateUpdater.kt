package unnamed

class UserAppsManagementStateUpdater(
    private val newValue: UserAppsActionResult,
) : (UserAppsManagementViewState) -> UserAppsManagementViewState {

    /**
     * Replaces only the state field; every other field of the previous view state is kept.
     */
    override fun invoke(previous: UserAppsManagementViewState): UserAppsManagementViewState {
        return previous.copy(state = newValue)

    }
}
