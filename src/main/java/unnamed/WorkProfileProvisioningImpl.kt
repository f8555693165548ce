package unnamed

import android.os.Build
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.provision.domain.model.AndroidNougatRequiredException
import ru.nortezo.mcc.lifecycle.provision.domain.model.AndroidRRequiredException
import ru.nortezo.mcc.lifecycle.provision.domain.model.KnoxPrivilegeRequiredException
import ru.nortezo.mcc.lifecycle.provision.domain.model.ManagementStrategyUnreachableException
import ru.nortezo.mcc.lifecycle.provision.domain.model.OwnerPrivilegeNotAllowedException
import ru.nortezo.mcc.lifecycle.provision.domain.model.WipeProvisioningRequiredException
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

/**
 * Реализация {@see [WorkProfileProvisioning]}.
 *
 * @property adminExtrasRepository репозиторий для получения Admin Extras
 * @property deviceInfo объект для получения данных о текущем устройстве
 * @property knoxInfo объект для получения данных о Samsung Knox
 * @property monitorInfo объект для получения данных о Монитор СК
 * @property workProfileDataSource хранилище для состояния и результата создания Рабочего Профиля
 * @property monitorSettingsRepository репозиторий данных о настройках Монитор СК
 */
class WorkProfileProvisioningImpl(
    private val adminExtrasRepository: AdminExtrasRepository,
    private val deviceInfo: DeviceInfo,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val workProfileDataSource: SharedPrefsSource,
    private val monitorSettingsRepository: MonitorSettingsRepository
) : WorkProfileProvisioning {

    /**
     * If getAdminExtras() returns null, every field of the config is null. Each field comes from
     * its own call, so all six match only if the repository returns the same extras each time.
     */
    override fun getConfig(): WorkProfileProvisionConfig {
        val kitId = adminExtrasRepository.getAdminExtras()?.kitId
        val enrollServerUrl = adminExtrasRepository.getAdminExtras()?.mdmServerUrl
        val enrollCode = adminExtrasRepository.getAdminExtras()?.enrollCode
        val login = adminExtrasRepository.getAdminExtras()?.login
        val password = adminExtrasRepository.getAdminExtras()?.password
        val mdmStrategy = adminExtrasRepository.getAdminExtras()?.deviceManagementStrategy
        return WorkProfileProvisionConfig(
            kitId,
            enrollServerUrl,
            enrollCode,
            login,
            password,
            mdmStrategy
        )
    }

    /**
     * Reads false when the key has never been written, for example before the first provisioning
     * attempt.
     */
    override fun isCreationInProgress(): Boolean {
        return workProfileDataSource.get(BUNDLE_CREATION_STARTED, false)
    }

    override fun isProvisionFinalized(): Boolean {
        return workProfileDataSource.get(BUNDLE_PROVISION_FINALIZED, false)
    }

    /**
     * Checks run in order and the first failure wins: closed monitor, then SDK below N, then Knox.
     * The passcode is reset on every path except the closed-monitor one, even when the pre-Nougat
     * error is returned. The monitor is resumed only after the SDK check passes. Returns null when
     * nothing blocks provisioning.
     */
    override fun getPrerequisiteError(): Throwable? {
        return when {
            monitorInfo.isClosed -> OwnerPrivilegeNotAllowedException()

            else -> {
                deviceInfo.resetPasscode()
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> AndroidNougatRequiredException()

                    else -> {
                        monitorInfo.resume()
                        // Knox privilege is demanded only when the settings do not allow a work
                        // profile without Knox.
                        if (!monitorSettingsRepository.wpWithoutKnoxAllowed && !knoxInfo.isKnoxPrivilegeGranted()) {
                            KnoxPrivilegeRequiredException()
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }

    /**
     * Always returns an error, never null. The monitor is resumed and the passcode reset before
     * the error is chosen. An SDK below R takes precedence over wipeRequired.
     */
    override fun getWipeRequiredError(wipeRequired: Boolean): Throwable {
        monitorInfo.resume()
        deviceInfo.resetPasscode()
        return when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> AndroidRRequiredException()

            wipeRequired -> WipeProvisioningRequiredException()

            else -> ManagementStrategyUnreachableException()
        }
    }

    /**
     * Written under the same key that isCreationInProgress reads, and can be set back to false.
     */
    override fun setCreationInProgress(inProgress: Boolean) {
        workProfileDataSource.commit(BUNDLE_CREATION_STARTED, inProgress)
    }

    /**
     * Nothing in this class writes false under this key, so once set the flag stays true.
     */
    override fun setProvisionFinalized() {
        workProfileDataSource.commit(BUNDLE_PROVISION_FINALIZED, true)
    }

    /**
     * Ключи хранилища.
     */
    private companion object {
        /** Признак начала выполнения создания Рабочего Профиля. */
        const val BUNDLE_CREATION_STARTED = "creation_in_progress"

        /** Признак завершения создания Рабочего Профиля. */
        const val BUNDLE_PROVISION_FINALIZED = "provision_finalized"
    }
}
