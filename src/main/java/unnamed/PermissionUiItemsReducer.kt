package unnamed

class PermissionUiItemsReducer(
  private val permissionUiItems: List<PermissionState>
) : (PermissionsInfoViewState) -> PermissionsInfoViewState {
  /**
   * The previous state is discarded entirely. The result holds only the given items.
   */
  override fun invoke(previous: PermissionsInfoViewState): PermissionsInfoViewState =
    PermissionsInfoViewState(permissionUiItems)
}
