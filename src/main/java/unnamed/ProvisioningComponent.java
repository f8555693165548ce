package unnamed;

/**
 * The provisioning graph (ProvisioningComponentImpl): the pre-provision interactor and its state source, the provision
 * coordinator, the paused monitor's provision contract, and the set-up's admin policy, strategy checks and Knox error
 * mapper.
 */
public interface ProvisioningComponent {
    ErrorMapper getErrorMapper();

    EnsureStrategyReachableUseCase getEnsureStrategyReachableUseCase();

    AdjustManagementStrategyUseCase getAdjustManagementStrategyUseCase();

    InitProvisionUseCase getPreProvisionStateSource();

    AdminPolicy getAdminPolicy();

    ProvisionContract getProvisionContract();

    Interactor getInteractor();

    ManagedDeviceCoordinator getManagedDeviceCoordinator();
}
