package unnamed

class RemoveSameIdEntryFunction(private val userManagedApp: UserManagedAppItem) :
    (UserAppsManagementViewState) -> UserAppsManagementViewState {

    override fun invoke(previous: UserAppsManagementViewState): UserAppsManagementViewState {
        return previous.copy(
            items = previous.items.filter {
                // Matches on state, not id. Every item with the same state is dropped, then the
                // new item is added and the list is re-sorted.
                it.state != userManagedApp.state
            }.plus(userManagedApp).sortedWith(StateUpdateTimeComparator())
        )
    }
}
