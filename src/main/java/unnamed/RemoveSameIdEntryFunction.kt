package unnamed

class RemoveSameIdEntryFunction(private val userManagedApp: UserManagedAppItem) :
    (UserAppsManagementViewState) -> UserAppsManagementViewState {

    override fun invoke(previous: UserAppsManagementViewState): UserAppsManagementViewState {
        return previous.copy(
            items = previous.items.filter {
                // Matches on the app's uid and container. The item of the same app is dropped, then
                // the new item is added and the list is re-sorted.
                it.state.uid != userManagedApp.state.uid || it.state.container != userManagedApp.state.container
            }.plus(userManagedApp).sortedWith(StateUpdateTimeComparator())
        )
    }
}
