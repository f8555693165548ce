/*
 * Suspends until the state transform is emitted to the owner's permissions flow.
 */
package unnamed

suspend fun emitPermissionsInfoUpdate(owner: PermissionsViewModel, transform: (PermissionsInfoViewState) -> PermissionsInfoViewState) {
    owner.permissionsFlow.emit(transform)
}
