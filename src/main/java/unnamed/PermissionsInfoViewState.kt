/*
 * Holds the permission items a screen shows, empty by default.
 */
package unnamed

data class PermissionsInfoViewState(
    val permissionUiItems: List<PermissionUiItem> = listOf(),
)
