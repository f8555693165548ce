/*
 * Supplies the items by returning the repository's required permissions directly.
 */
package unnamed

internal class ItemsProvider(
    private val repository: PermissionRepository,
) : GetUserDependedPermissionsUseCase {
    override fun getItems(): List<PermissionSignature> =
        repository.getRequiredPermissions()
}
