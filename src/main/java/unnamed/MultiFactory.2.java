// MultiFactory's provisioning flow branch as first written (ProvisioningModule.provideProvisioningFlow; ProvisioningFlow
// written nowhere): MultiFactory's default case builds it with ProvisioningModule.createProvisionInteractor.
            // Default covers every non-zero index, not just 1.
            default: {
                ProvisioningFlow provisioningFlow = ((ProvisioningModule) module).provideProvisioningFlow(
                    (Logger) loggerProvider.get(),
                    (GrayScreenPresenter) firstDependencyProvider.get(),
                    (BackgroundPresenter) secondDependencyProvider.get(),
                    (RebootDeviceUseCase) thirdDependencyProvider.get(),
                    (WipeDeviceUseCase) fourthDependencyProvider.get(),
                    (AdminExtrasRepository) fifthDependencyProvider.get(),
                    (AdjustManagementStrategyUseCase) sixthDependencyProvider.get(),
                    (GetPreProvisionCaptionTask) seventhDependencyProvider.get(),
                    (StartProvisionFlowUseCase) eighthDependencyProvider.get(),
                    (MonitorInfo) monitorInfoProvider.get(),
                    (EnsureStrategyReachableUseCase) ninthDependencyProvider.get(),
                    (MaybeCreateWorkProfileUseCase) tenthDependencyProvider.get(),
                    (MaybeSetUpWorkProfileUseCase) eleventhDependencyProvider.get(),
                    (GetPhaseUseCase) twelfthDependencyProvider.get(),
                    (CheckIsKnoxMobileEnrollmentUseCase) thirteenthDependencyProvider.get(),
                    (KmeConfigRepository) fourteenthDependencyProvider.get(),
                    (MaybeSaveKmeConfigToAdminExtrasTask) fifteenthDependencyProvider.get()
                );
                Objects.requireNonNull(provisioningFlow, "Cannot return null from a non-@Nullable @Provides method");
                return provisioningFlow;
            }
