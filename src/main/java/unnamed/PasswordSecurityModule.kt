/*
 * Wires the password and screen-lock security objects together by constructing concrete
 * implementations from collaborators passed in by the caller. Each provider creates a new instance
 * per call and the module keeps no state of its own. The PasswordSettingsPolicyFactory from
 * providePasswordPolicyFactory feeds the sufficiency, availability and device password policy
 * providers. The PasswordPolicy and PasswordRepository built here are inputs to the token-policy
 * and reset-password providers, so those must be resolvable before the last two providers can run.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.notification.NotificationPresenter
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource
import ru.nortezo.mcc.util.base64.Base64Utils

class PasswordSecurityModule {

    /**
     * Sufficiency checks are delegated to a PasswordPolicyCheck that reads its settings through
     * the shared policy factory.
     */
    fun providePasswordSufficiencyUseCase(
        passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
    ): CheckIsActivePasswordSufficientUseCase {
        return PasswordPolicyCheck(passwordSettingsPolicyFactory = passwordSettingsPolicyFactory)
    }

    /**
     * Backed by PasswordSettingsAvailability over the same policy factory that the sufficiency
     * check uses.
     */
    fun providePasswordComplexityUseCase(
        passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
    ): CheckIsDeviceSecureOrSimLockedUseCase {

        return PasswordSettingsAvailability(
            passwordSettingsPolicyFactory = passwordSettingsPolicyFactory
        )

    }

    /**
     * Builds a CredentialsConfirmationLauncher from the context and event bus and returns it as a
     * ConfirmCredentialsGate.
     */
    fun provideEventNotifier(
        context: Context,
        eventBus: EventBus,
    ): ConfirmCredentialsGate {
        return CredentialsConfirmationLauncher(
            context = context,
            eventBus = eventBus,
        )
    }

    /**
     * Takes the sufficiency check produced by providePasswordSufficiencyUseCase plus separate lock
     * and unlock use cases, so all three must be available first.
     */
    fun provideScreenLockMonitor(
        eventBus: EventBus,
        checkIsActivePasswordSufficientUseCase: CheckIsActivePasswordSufficientUseCase,
        context: Context,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        notificationPresenter: NotificationPresenter,
        lockScreenUseCase: LockScreenUseCase,
        unlockScreenUseCase: UnlockScreenUseCase,
    ): PasswordChangeSupervisor {
        return PasswordChangeSupervisorImpl(
            eventBus = eventBus,
            checkIsActivePasswordSufficientUseCase = checkIsActivePasswordSufficientUseCase,
            context = context,
            monitorInfo = monitorInfo,
            knoxInfo = knoxInfo,
            notificationPresenter = notificationPresenter,
            lockScreenUseCase = lockScreenUseCase,
            unlockScreenUseCase = unlockScreenUseCase,
        )
    }

    /**
     * Four back ends are created here directly from the context instead of being injected: the
     * reset-token manager, the Knox reset manager, the admin API and the Knox container API. Only
     * context, knoxInfo and the settings factory come from the caller.
     */
    fun provideDevicePasswordPolicy(
        context: Context,
        knoxInfo: KnoxInfo,
        passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory
    ): PasswordPolicy = PasswordPolicyImpl(
        context = context,
        knoxInfo = knoxInfo,
        ownerPolicy = ResetPasswordTokenManagerImpl(context),
        tokenPolicy = KnoxResetPasswordManager(context),
        legacyResetter = AdminPasswordApi(context),
        containerResetter = KnoxContainerPasswordApiImpl(context),
        passwordSettingsPolicyFactory = passwordSettingsPolicyFactory,
    )

    /**
     * Token storage pairs Base64Utils with an encrypted data source obtained through a
     * direct-boot-aware lazy factory.
     */
    fun providePasswordRepository(
        base64Utils: Base64Utils,
        encryptedDataSourceFactory: DirectBootAwareLazyFactory<EncryptedDataSource>,
    ): PasswordRepository {
        return PasswordTokenStore(
            base64Utils = base64Utils,
            encryptedDataSourceFactory = encryptedDataSourceFactory
        )
    }

    /**
     * The returned ApiResolutionStrategyFactoryImpl is the PasswordSettingsPolicyFactory consumed
     * by the sufficiency, availability and device password policy providers.
     */
    fun providePasswordPolicyFactory(
        context: Context,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        deviceInfo: DeviceInfo,
        apiResolutionFactory: FrameworkApiResolver3,
    ): PasswordSettingsPolicyFactory {
        return ApiResolutionStrategyFactoryImpl(
            context = context,
            monitorInfo = monitorInfo,
            knoxInfo = knoxInfo,
            deviceInfo = deviceInfo,
            apiResolutionFactory = apiResolutionFactory
        )
    }

    /**
     * Shares the PasswordPolicy and PasswordRepository with the reset use case below and adds a
     * universal event sender.
     */
    fun providePasswordEventUseCase(
        passwordPolicy: PasswordPolicy,
        passwordRepository: PasswordRepository,
        base64Utils: Base64Utils,
        sendUniversalEventUseCase: SendUniversalEventUseCase,
    ): PasswordTokenPolicy {
        return PasswordTokenPolicyImpl(
            passwordPolicy = passwordPolicy,
            passwordRepository = passwordRepository,
            base64Utils = base64Utils,
            sendUniversalEventUseCase = sendUniversalEventUseCase
        )
    }

    /**
     * Reuses the same policy, repository and Base64Utils as the token policy, plus the monitor
     * settings repository.
     */
    fun providePasswordSyncUseCase(
        passwordPolicy: PasswordPolicy,
        passwordRepository: PasswordRepository,
        base64Utils: Base64Utils,
        monitorSettingsRepository: MonitorSettingsRepository,
    ): ResetPasswordUseCase {
        return ResetPasswordUseCaseImpl(
            passwordPolicy = passwordPolicy,
            passwordRepository = passwordRepository,
            base64Utils = base64Utils,
            monitorSettingsRepository = monitorSettingsRepository,
        )
    }

}
