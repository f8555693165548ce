package unnamed;

/**
 * The inventory component (ComponentImpl): the inventory update and the section updaters it is
 * built from.
 */
public interface IdentityModule {
    UpdateInventoryUseCase getInventoryUpdater();

    UpdatePasswordInventoryInfoUseCase getPasswordInfoUpdater();

    UpdateLocationInfoInventoryUseCase getLocationInfoUpdater();

    UpdateKnoxPrivilegeInfoUseCase getKnoxPrivilegeInfoUpdater();

    UpdateKioskInfoUseCase getKioskScreenLockInfoUpdater();
}
