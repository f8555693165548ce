/*
 * A state reducer: it keeps pending and viewState from the previous UserAppsManagementViewState
 * and sets error to the given string.
 */
package unnamed

class StringValueUpdater(private val value: String): (UserAppsManagementViewState) -> (UserAppsManagementViewState) {
    override fun invoke(previous: UserAppsManagementViewState): UserAppsManagementViewState =
        previous.copy(
            pending = previous.pending,
            error = value,
            viewState = previous.viewState
        )
}
