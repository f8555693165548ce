package unnamed

/** The user-managed apps screen's state changes, each a function of the state before it. */
object UserAppsManagementStateReducer {

    fun setActionResult(result: UserAppsActionResult): (UserAppsManagementViewState) -> UserAppsManagementViewState =
        { it.copy(state = result) }

    /** Replaces the item of the same app (uid and container); an app not listed is left out. */
    fun updateItem(item: UserManagedAppItem): (UserAppsManagementViewState) -> UserAppsManagementViewState = { state ->
        state.copy(items = state.items.map {
            if (it.state.uid == item.state.uid && it.state.container == item.state.container) item else it
        })
    }
}
