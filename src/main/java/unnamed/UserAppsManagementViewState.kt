/*
 * Immutable screen state that by default has no items, no icon server URL and an Empty action
 * result.
 */
package unnamed

data class UserAppsManagementViewState(
    val items: List<UserManagedAppItem> = emptyList(),
    val iconServerUrl: String? = null,
    val state: UserAppsActionResult = UserAppsActionResult.Empty,
)
