/*
 * State reducer that replaces the item list with the given items sorted by
 * StateUpdateTimeComparator and keeps all other fields.
 */
package unnamed

class ReplaceListLambda(val items: List<UserManagedAppItem>) :
    (UserAppsManagementViewState) -> UserAppsManagementViewState {

    override fun invoke(previous: UserAppsManagementViewState): UserAppsManagementViewState {
        return previous.copy(items = items.sortedWith(StateUpdateTimeComparator()))
    }

}
