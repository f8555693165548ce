/*
 * Supplies one of two objects from the same module and seventeen providers, chosen by caseIndex: 0
 * makes module, cast to MonitorTasksFactory, build a MonitorStartupTask, while any other index
 * makes it, cast to ProvisioningModule, build an Interactor. Each get() reads every provider once,
 * in field order, and passes the values positionally, so the same field feeds a different
 * parameter type in each branch. A null result ends in NullPointerException, and a module or
 * provider value of the wrong type ends in ClassCastException.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Провайдер, создающий один из двух объектов в зависимости от caseIndex.
 */
public final class MultiFactory implements Provider {
    /**
     * Supplies the Logger in both branches.
     */
    public final Provider loggerProvider;

    /**
     * This and the next three providers feed the same types in both branches: GrayScreenPresenter,
     * BackgroundPresenter, RebootDeviceUseCase, then WipeDeviceUseCase.
     */
    public final Provider firstDependencyProvider;

    public final Provider secondDependencyProvider;

    public final Provider thirdDependencyProvider;

    public final Provider fourthDependencyProvider;

    /**
     * Case 0: EnableDefaultProtectionTask; otherwise AdminExtrasRepository.
     */
    public final Provider fifthDependencyProvider;

    /**
     * Case 0: EnableSendEventsTask; otherwise AdjustManagementStrategyUseCase.
     */
    public final Provider sixthDependencyProvider;

    /**
     * Case 0: PhaseLabelFormatter; otherwise GetPreProvisionCaptionTask.
     */
    public final Provider seventhDependencyProvider;

    /**
     * Case 0: KnoxInfo; otherwise StartProvisionFlowUseCase.
     */
    public final Provider eighthDependencyProvider;

    /**
     * Cast to MonitorInfo only in the default branch; case 0 casts the same value to
     * TimestampUpdater.
     */
    public final Provider monitorInfoProvider;

    /**
     * Case 0: SendMonitorInstalledEventTask; otherwise EnsureStrategyReachableUseCase.
     */
    public final Provider ninthDependencyProvider;

    /**
     * Case 0: SetDefaultRootCheckConfigTask; otherwise MaybeCreateWorkProfileUseCase.
     */
    public final Provider tenthDependencyProvider;

    /**
     * Case 0: SetKnoxWifiAutomaticConnectionTask; otherwise MaybeSetUpWorkProfileUseCase.
     */
    public final Provider eleventhDependencyProvider;

    /**
     * Case 0: SetPhaseUseCase; otherwise GetPhaseUseCase.
     */
    public final Provider twelfthDependencyProvider;

    /**
     * Case 0: StartMonitorServiceUseCase; otherwise CheckIsKnoxMobileEnrollmentUseCase.
     */
    public final Provider thirteenthDependencyProvider;

    /**
     * Case 0: WriteVersionToUpgradePrefsTask; otherwise KmeConfigRepository.
     */
    public final Provider fourteenthDependencyProvider;

    /**
     * Case 0: StartUniversalEventQueueUseCase; otherwise MaybeSaveKmeConfigToAdminExtrasTask.
     */
    public final Provider fifteenthDependencyProvider;

    /**
     * Only 0 selects the startup task; every other value, 1 or -1 alike, selects the provisioning
     * Interactor.
     */
    public final int caseIndex;
    /**
     * Held as Object and cast on each get(), so its real type must match caseIndex:
     * MonitorTasksFactory for 0, ProvisioningModule otherwise.
     */
    public final Object module;

    @Override
    public final Object get() {
        switch (caseIndex) {
            case 0: {
                MonitorStartupTask setupFlow = ((MonitorTasksFactory) module).createMonitorStartupTask(
                    (Logger) loggerProvider.get(),
                    (GrayScreenPresenter) firstDependencyProvider.get(),
                    (BackgroundPresenter) secondDependencyProvider.get(),
                    (RebootDeviceUseCase) thirdDependencyProvider.get(),
                    (WipeDeviceUseCase) fourthDependencyProvider.get(),
                    (EnableDefaultProtectionTask) fifthDependencyProvider.get(),
                    (EnableSendEventsTask) sixthDependencyProvider.get(),
                    (PhaseLabelFormatter) seventhDependencyProvider.get(),
                    (KnoxInfo) eighthDependencyProvider.get(),
                    (TimestampUpdater) monitorInfoProvider.get(),
                    (SendMonitorInstalledEventTask) ninthDependencyProvider.get(),
                    (SetDefaultRootCheckConfigTask) tenthDependencyProvider.get(),
                    (SetKnoxWifiAutomaticConnectionTask) eleventhDependencyProvider.get(),
                    (SetPhaseUseCase) twelfthDependencyProvider.get(),
                    (StartMonitorServiceUseCase) thirteenthDependencyProvider.get(),
                    (WriteVersionToUpgradePrefsTask) fourteenthDependencyProvider.get(),
                    (StartUniversalEventQueueUseCase) fifteenthDependencyProvider.get()
                );
                // Turns a null from the module into NullPointerException at the point of injection
                // instead of passing null on.
                Objects.requireNonNull(setupFlow, "Cannot return null from a non-@Nullable @Provides method");
                return setupFlow;
            }

            default: {
                Interactor provisioningFlow = ((ProvisioningModule) module).createProvisionInteractor(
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
        }
    }

    /**
     * The providers after module map one-to-one onto the fields, and get() relies on that order;
     * swapping two of them still compiles but fails with ClassCastException or mis-wires values
     * when get() runs.
     */
    public MultiFactory(
        Object module,
        Provider loggerProvider,
        Provider firstDependencyProvider,
        Provider secondDependencyProvider,
        Provider thirdDependencyProvider,
        Provider fourthDependencyProvider,
        Provider fifthDependencyProvider,
        Provider sixthDependencyProvider,
        Provider seventhDependencyProvider,
        Provider eighthDependencyProvider,
        Provider monitorInfoProvider,
        Provider ninthDependencyProvider,
        Provider tenthDependencyProvider,
        Provider eleventhDependencyProvider,
        Provider twelfthDependencyProvider,
        Provider thirteenthDependencyProvider,
        Provider fourteenthDependencyProvider,
        Provider fifteenthDependencyProvider,
        int caseIndex
    ) {
        // Nothing is checked here; a null provider or a mismatched module fails only when get()
        // runs.
        this.caseIndex = caseIndex;
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.firstDependencyProvider = firstDependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
        this.thirdDependencyProvider = thirdDependencyProvider;
        this.fourthDependencyProvider = fourthDependencyProvider;
        this.fifthDependencyProvider = fifthDependencyProvider;
        this.sixthDependencyProvider = sixthDependencyProvider;
        this.seventhDependencyProvider = seventhDependencyProvider;
        this.eighthDependencyProvider = eighthDependencyProvider;
        this.monitorInfoProvider = monitorInfoProvider;
        this.ninthDependencyProvider = ninthDependencyProvider;
        this.tenthDependencyProvider = tenthDependencyProvider;
        this.eleventhDependencyProvider = eleventhDependencyProvider;
        this.twelfthDependencyProvider = twelfthDependencyProvider;
        this.thirteenthDependencyProvider = thirteenthDependencyProvider;
        this.fourteenthDependencyProvider = fourteenthDependencyProvider;
        this.fifteenthDependencyProvider = fifteenthDependencyProvider;
    }
}
