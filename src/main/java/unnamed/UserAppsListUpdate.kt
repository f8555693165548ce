package unnamed

/** The user-managed apps as stored now, as the screen's items. */
class UserAppsListUpdate(
    private val items: List<UserManagedAppItem>,
) : (UserAppsManagementViewState) -> UserAppsManagementViewState {

    override fun invoke(state: UserAppsManagementViewState) = state.copy(items = items)
}
