/*
 * Wires the policy subsystem. It builds applicators and preconditions for five groups: common,
 * Knox container, Knox, system and password. These go in matched pairs, together with an API
 * resolver, into the PolicyResolver implementation. The state changer, the application checker and
 * the "execute without existing" use case are built on top and share that resolver, the exact-API
 * strategy use case and ActivePolicyRepository. The repository stores policy states in a Room
 * database named policy_state.db, opened through a direct-boot aware lazy factory. A caller builds
 * the strategy, the database factory and the repository first, then the applicators and
 * preconditions, then the resolver, and finally the changer.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb

class RestrictionsComponentsFactory {

    /**
     * Needs ActivePolicyRepository, so createActivePolicyRepository has to run before this method.
     */
    fun createCommonRestrictionsPreconditions(
        checkIsAyyaHardwareManagerAvailableUseCase: CheckAyyaAvailabilityUseCase,
        activePolicyRepository: ActivePolicyRepository,
        monitorInfo: MonitorInfo
    ): CommonRestrictionsPreconditions {
        return CommonRestrictionsPreconditions(
            checkIsAyyaHardwareManagerAvailableUseCase,
            activePolicyRepository,
            monitorInfo
        )
    }

    /**
     * Needs no dependencies, so each call returns a fresh, independent object.
     */
    fun createKnoxRestrictionsPreconditions(): KnoxRestrictionsPreconditions {
        return KnoxRestrictionsPreconditions()
    }

    /**
     * Despite the name, this returns a KnoxPolicyProvider, which createPolicyApplicatorFactory
     * then takes as the Knox container preconditions.
     */
    fun createKnoxContainerRestrictionsPreconditions(knoxInfo: KnoxInfo): KnoxPolicyProvider {
        return KnoxPolicyProvider(knoxInfo)
    }

    /**
     * Returns a PolicyRegistry, which fills the system preconditions slot of
     * createPolicyApplicatorFactory.
     */
    fun createSystemRestrictionsPreconditions(): PolicyRegistry {
        return PolicyRegistry()
    }

    /**
     * The PolicyHandlerFactory returned here fills the password preconditions slot.
     */
    fun createPasswordPoliciesPreconditions(
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo
    ): PolicyHandlerFactory {
        return PolicyHandlerFactory(monitorInfo, knoxInfo)
    }

    /**
     * Each group's applicators and preconditions are passed in pairs, in the same group order, and
     * the ten slots all have different declared types. The result is shared by
     * createPolicyStateChanger and createCheckPolicyApplicationUseCase.
     */
    fun createPolicyApplicatorFactory(
        commonRestrictionsApplicators: ManagedPolicyProvider,
        knoxContainerRestrictionsApplicators: DevicePolicyHolder,
        knoxRestrictionsApplicators: DeviceManagerHolder,
        systemRestrictionsApplicators: BluetoothPolicyHolder,
        passwordPoliciesApplicators: PasswordPolicyManager,

        commonRestrictionsPreconditions: CommonRestrictionsPreconditions,
        knoxContainerRestrictionsPreconditions: KnoxPolicyProvider,
        knoxRestrictionsPreconditions: KnoxRestrictionsPreconditions,
        systemRestrictionsPreconditions: PolicyRegistry,
        passwordPoliciesPreconditions: PolicyHandlerFactory,

        apiResolutionFactory: FrameworkApiResolver3
    ): PolicyResolver {
        return PolicyApplicatorFactoryImpl(
            commonRestrictionsApplicators,
            knoxContainerRestrictionsApplicators,
            knoxRestrictionsApplicators,
            systemRestrictionsApplicators,
            passwordPoliciesApplicators,

            commonRestrictionsPreconditions,
            knoxContainerRestrictionsPreconditions,
            knoxRestrictionsPreconditions,
            systemRestrictionsPreconditions,
            passwordPoliciesPreconditions,

            apiResolutionFactory
        )
    }

    /**
     * The OTA use case comes from createChangeOtaUpdatesEnabledUseCase, and the Wi-Fi mapper comes
     * from createWifiSecurityLevelMapper.
     */
    fun createCommonRestrictionsApplicators(
        context: Context,
        appStateSupervisorFactory: AppStateSupervisorResolver,
        setVpnClientUidUseCase: SetVpnClientUidUseCase,
        setVpnLockdownEnabledUseCase: SetVpnLockdownEnabledUseCase,
        setAyyaMicrophoneAndCameraStateEnabledUseCase: HardwareEnabler,
        changeOtaUpdatesEnabledUseCaseImpl: ChangeOtaUpdatesEnabledUseCase,
        safePhoneStringToWifiSecurityLevelMapper: WifiSecurityLevelMapper,
        monitorInfo: MonitorInfo
    ): ManagedPolicyProvider {
        return ManagedPolicyProvider(
            context,
            appStateSupervisorFactory,
            setVpnClientUidUseCase,
            setVpnLockdownEnabledUseCase,
            setAyyaMicrophoneAndCameraStateEnabledUseCase,
            changeOtaUpdatesEnabledUseCaseImpl,
            safePhoneStringToWifiSecurityLevelMapper,
            monitorInfo
        )
    }

    fun createKnoxContainerRestrictionsApplicators(
        context: Context,
        knoxInfo: KnoxInfo
    ): DevicePolicyHolder {
        return DevicePolicyHolder(context, knoxInfo)
    }

    /**
     * encryptionManager is nullable and is passed through unchanged, so a null value reaches
     * DeviceManagerHolder.
     */
    fun createKnoxRestrictionsApplicators(
        context: Context,
        appStateSupervisorFactory: AppStateSupervisorResolver,
        encryptionManager: EncryptionManager?,
        monitorSettingsRepository: MonitorSettingsRepository
    ): DeviceManagerHolder {
        return DeviceManagerHolder(
            context,
            appStateSupervisorFactory,
            encryptionManager,
            monitorSettingsRepository
        )
    }

    /**
     * Takes the same ChangeOtaUpdatesEnabledUseCase type as the common applicators, so one
     * instance can serve both groups.
     */
    fun createSystemRestrictionsApplicators(
        context: Context,
        appStateSupervisorFactory: AppStateSupervisorResolver,
        componentStateSupervisor: ComponentStateController,
        changeOtaUpdatesEnabledUseCase: ChangeOtaUpdatesEnabledUseCase
    ): BluetoothPolicyHolder {
        return BluetoothPolicyHolder(
            context,
            appStateSupervisorFactory,
            componentStateSupervisor,
            changeOtaUpdatesEnabledUseCase
        )
    }

    /**
     * The two mappers come from createPasswordQualityMapper and from createNetworkQualityMapper,
     * which returns the PasswordRequiredComplexityMapper.
     */
    fun createPasswordPoliciesApplicators(
        context: Context,
        knoxInfo: KnoxInfo,
        passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
        passwordQualityMapper: PasswordQualityMapper,
        passwordRequiredComplexityMapper: PasswordRequiredComplexityMapper
    ): PasswordPolicyManager {
        return PasswordPolicyManager(
            context,
            knoxInfo,
            passwordSettingsPolicyFactory,
            passwordQualityMapper,
            passwordRequiredComplexityMapper
        )
    }

    /**
     * Combines the install check, the system-app check and the enable and disable use cases with
     * the shared ComponentStateController.
     */
    fun createChangeOtaUpdatesEnabledUseCase(
        monitorInfo: MonitorInfo,
        componentStateSupervisor: ComponentStateController,
        checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
        checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
        enableApplicationUseCase: EnableApplicationUseCase,
        disableApplicationUseCase: DisableApplicationUseCase
    ): ChangeOtaUpdatesEnabledUseCase {
        return ChangeOtaUpdatesEnabledUseCaseImpl(
            monitorInfo,
            componentStateSupervisor,
            checkIsAppInstalledUseCase,
            checkAppIsSystemUseCase,
            enableApplicationUseCase,
            disableApplicationUseCase
        )
    }

    /**
     * The same POLICY_DB_FACTORY fills both creator slots, so whichever storage the lazy factory
     * picks, it builds policy_state.db the same way.
     */
    fun createDirectBootLazyFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<PolicyStateDb> {
        return DirectBootLazyFactoryImpl(
            context,
            deviceInfo,
            bootInfoRepository,
            POLICY_DB_FACTORY,
            POLICY_DB_FACTORY
        )
    }

    /**
     * The three mapper methods take no arguments and return a new instance on every call.
     */
    fun createPasswordQualityMapper(): PasswordQualityMapper {
        return AuthenticatorTypeMapper()
    }

    fun createNetworkQualityMapper(): PasswordRequiredComplexityMapper {
        return SignalQualityMapper()
    }

    fun createWifiSecurityLevelMapper(): WifiSecurityLevelMapper {
        return SecurityTypeMapper()
    }

    /**
     * Uses the same strategy lookup, resolver and repository that the other policy use cases
     * receive.
     */
    fun createPolicyStateChanger(
        getExactApiStrategyForPolicyUseCase: GetExactApiStrategyForPolicyUseCase,
        policyApplicatorFactory: PolicyResolver,
        activePolicyRepository: ActivePolicyRepository
    ): ChangePolicyStateUseCase {
        return PolicyStateChanger(
            getExactApiStrategyForPolicyUseCase,
            policyApplicatorFactory,
            activePolicyRepository
        )
    }

    fun createGetExactApiStrategyForPolicyUseCase(
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo
    ): GetExactApiStrategyForPolicyUseCase {
        // The fully qualified name points into this same package.
        return unnamed.GetExactApiStrategyForPolicyUseCaseImpl(monitorInfo, knoxInfo)
    }

    fun createCheckPolicyApplicationUseCase(
        getExactApiStrategyForPolicyUseCase: GetExactApiStrategyForPolicyUseCase,
        policyApplicatorFactory: PolicyResolver
    ): CheckPolicyPreconditionUseCase {
        return PolicyApplicationCheckerImpl(
            getExactApiStrategyForPolicyUseCase,
            policyApplicatorFactory
        )
    }

    /**
     * Needs the repository together with the state changer, so createPolicyStateChanger runs
     * before this method.
     */
    fun createExecuteWithoutExistingPoliciesUseCase(
        activePolicyRepository: ActivePolicyRepository,
        changePolicyStateUseCase: ChangePolicyStateUseCase
    ): ExecuteWithoutExistingPoliciesUseCase {
        return ExecuteWithoutExistingRestrictionsUseCaseImpl(
            activePolicyRepository,
            changePolicyStateUseCase
        )
    }

    /**
     * Takes the lazy database factory rather than an open PolicyStateDb.
     */
    fun createActivePolicyRepository(
        getExactApiStrategyForPolicyUseCase: GetExactApiStrategyForPolicyUseCase,
        dbFactory: DirectBootAwareLazyFactory<PolicyStateDb>
    ): ActivePolicyRepository {
        return PolicyStateRepository(
            getExactApiStrategyForPolicyUseCase,
            dbFactory
        )
    }

    /**
     * Holds the single database creator that createDirectBootLazyFactory uses for both of its
     * slots.
     */
    private companion object {
        // policy_state.db, the same in the device-protected and the credential-protected storage
        val POLICY_DB_FACTORY = DirectBootLazyFactoryImpl.Creator<PolicyStateDb> {
            // The lambda passes its Context to Room.databaseBuilder. With
            // fallbackToDestructiveMigration, a schema version change that has no migration makes
            // Room drop and recreate the tables, so stored policy states are lost instead of the
            // open failing.
            androidx.room.Room.databaseBuilder(it, PolicyStateDb::class.java, "policy_state.db").fallbackToDestructiveMigration().build()
        }
    }
}
