package unnamed

/**
 * NoPermission carries no data; PermissionInfo carries the signature and its state.
 */
sealed class PermissionUiItem {
    object NoPermission : PermissionUiItem()

    /**
     * @property state Состояние разрешения, по умолчанию <b>DEFAULT</b>.
     */
    data class PermissionInfo(
        val permission: PermissionSignature,
        val state: PermissionState = PermissionState.DEFAULT
    ) : PermissionUiItem()
}
