/*
 * A state update that replaces the permissions view state with one holding the given items,
 * ignoring the previous state.
 */
package unnamed

class PermissionUiItemsReducer(
  private val permissionUiItems: List<PermissionUiItem>
) : (PermissionsInfoViewState) -> PermissionsInfoViewState {
  override fun invoke(previous: PermissionsInfoViewState): PermissionsInfoViewState =
    PermissionsInfoViewState(permissionUiItems)
}

/** A change of the permissions tab's state. */
typealias PermissionsStateUpdate = (PermissionsInfoViewState) -> PermissionsInfoViewState
