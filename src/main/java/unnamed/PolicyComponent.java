package unnamed;

/**
 * The set-up's device-side checks SetUpServiceComponent takes: the admin policy, the Knox error captions, the strategy
 * adjustment and check, the pre-provisioning.
 */
public interface PolicyComponent {
  AdminPolicy getAdminPolicy();

  ErrorMapper getErrorMapper();

  AdjustManagementStrategyUseCase getAdjustManagementStrategyUseCase();

  Interactor getStrategyInteractor();

  EnsureStrategyReachableUseCase getEnsureStrategyReachableUseCase();
}
