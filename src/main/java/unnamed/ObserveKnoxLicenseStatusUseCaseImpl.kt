/*
 * Subscribes handlers to five license streams of knoxLicenseApi and turns each reported outcome
 * into event records and notifications. Each handler receives a Throwable that is null on success.
 * On failure, the exception message is mapped to a code by toKpeErrorCode for the current-key
 * streams and by toBckErrorCode for the legacy streams. Activation and validation share the
 * licenseValidationFailed flag. A failed validation sets it, a later successful validation then
 * cancels notification 46, and any activation outcome clears it. Activation and deactivation
 * outcomes both end by calling updateKnoxPrivilegeInfoUseCase.update().
 */
package unnamed

import ru.nortezo.mcc.notification.NotificationPresenter

class ObserveKnoxLicenseStatusUseCaseImpl(
    private val eventRepository: LicenseEventRepository,
    private val notificationPresenter: NotificationPresenter,
    private val knoxLicenseApi: KnoxLicenseApi,
    private val knoxLicenseRepository: KnoxLicenseRepository,
    private val updateKnoxPrivilegeInfoUseCase: UpdateKnoxPrivilegeInfoUseCase
) : KnoxLicenseEventHandler {
    /**
     * Only a failed validation sets this flag, and any activation outcome clears it. A successful
     * validation reads it to decide whether to cancel notification 46. Because it starts false, a
     * first successful validation cancels nothing.
     */
    private var licenseValidationFailed = false

    /**
     * This only registers the five handlers and returns. Nothing is logged, recorded or shown
     * until knoxLicenseApi invokes them.
     */
    override fun startObserving() {
        logger.d(TAG, "Start observing Knox license status")

        knoxLicenseApi.observeLicenseActivation { throwable ->
            val isDefaultKey = with(knoxLicenseRepository) {
                pendingKpeKey == defaultKpeKey
            }
            if (throwable == null) {
                logger.d(TAG, "Knox license activated, key=${knoxLicenseRepository.pendingKpeKey}, isDefault=${isDefaultKey}")
                // The default key yields KPE_ERROR_NONE and any other key yields
                // KPE_CORPORATE_ERROR_NONE. handleAction receives the code after the activation
                // event is registered.
                val errorCode = if (isDefaultKey)
                    ContainerState.KPE_ERROR_NONE
                else
                    ContainerState.KPE_CORPORATE_ERROR_NONE

                eventRepository.registerLicenseActivation()
                notificationPresenter.handleAction(errorCode)
            } else {
                logger.e(TAG, "Knox license activation error, key=${knoxLicenseRepository.pendingKpeKey}, isDefault=${isDefaultKey}: $throwable")
                // A message that matches no listed string maps to KPE_ERROR_UNKNOWN. For example,
                // "ERROR_VERSION_CODE_MISMATCH" is recognised only by the legacy mapping.
                val errorCode = toKpeErrorCode(throwable.message.orEmpty())
                eventRepository.registerLicenseActivationError(throwable)
                // Activation failures pass initial = false, while validation failures pass initial
                // = true. In both cases provisioning is isDefaultKey.
                notificationPresenter.showNotification(errorCode, initial = false, provisioning = isDefaultKey)
            }

            // This runs after both success and failure, so privilege info is refreshed whatever
            // the outcome. The flag is cleared next, so a successful validation that follows any
            // activation does not cancel notification 46.
            updateKnoxPrivilegeInfoUseCase.update()
            licenseValidationFailed = false
        }

        // Deactivation only logs and refreshes privilege info. It records no event, shows no
        // notification and leaves licenseValidationFailed unchanged.
        knoxLicenseApi.observeLicenseDeactivation { throwable ->
            if (throwable == null) {
                logger.d(TAG, "Knox license deactivated")
            } else {
                logger.e(TAG, "Knox license deactivation error: $throwable")
            }
            updateKnoxPrivilegeInfoUseCase.update()
        }

        // Unlike activation and deactivation, validation does not refresh privilege info.
        knoxLicenseApi.observeLicenseValidation { throwable ->
            val isDefaultKey = with(knoxLicenseRepository) {
                pendingKpeKey == defaultKpeKey
            }
            if (throwable == null) {
                logger.d(TAG, "Knox license validated, key=${knoxLicenseRepository.pendingKpeKey}, isDefault=${isDefaultKey}")
                // Example: a validation fails, which sets the flag and shows a notification, and
                // then a validation succeeds, which cancels notification 46. The flag is not reset
                // here, so every further successful validation cancels again until an activation
                // clears it.
                if (licenseValidationFailed)
                    notificationPresenter.cancelNotification(46)
            } else {
                logger.e(TAG, "Knox license validation error, isDefault=${isDefaultKey}: $throwable")
                val errorCode = toKpeErrorCode(throwable.message.orEmpty())
                eventRepository.registerLicenseValidationError(throwable)
                notificationPresenter.showNotification(errorCode, initial = true, provisioning = isDefaultKey)
                licenseValidationFailed = true
            }
        }

        // The legacy handlers only log on success. On failure they send a toBckErrorCode result
        // through handleAction rather than showNotification. They never touch
        // licenseValidationFailed and never refresh privilege info.
        knoxLicenseApi.observeLegacyLicenseActivation { throwable ->
            if (throwable == null) {
                logger.d(TAG, "Knox legacy license activated")
            } else {
                logger.e(TAG, "Knox legacy license activation error $throwable")
                val errorCode = toBckErrorCode(throwable.message.orEmpty())
                eventRepository.registerLicenseActivationError(throwable)
                notificationPresenter.handleAction(errorCode)
            }
        }

        knoxLicenseApi.observeLegacyLicenseValidation { throwable ->
            if (throwable == null) {
                logger.d(TAG, "Knox legacy license validated")
            } else {
                logger.e(TAG, "Knox legacy license validation error $throwable")
                val errorCode = toBckErrorCode(throwable.message.orEmpty())
                eventRepository.registerLicenseValidationError(throwable)
                notificationPresenter.handleAction(errorCode)
            }
        }
    }

    /**
     * Matching uses the exact message text. ERROR_LICENSE_ACTIVATION_NOT_FOUND,
     * ERROR_LICENSE_EXPIRED, ERROR_LICENSE_DEACTIVATED and both quantity-exhausted strings are
     * recognised only here, not in toBckErrorCode.
     */
    private fun toKpeErrorCode(error: String): KnoxPolicyError {
        return when (error) {
            "ERROR_LICENSE_ACTIVATION_NOT_FOUND" -> KnoxPolicyError.KPE_ERROR_LICENSE_ACTIVATION_NOT_FOUND
            "ERROR_INVALID_PACKAGE_NAME" -> KnoxPolicyError.KPE_ERROR_INVALID_PACKAGE_NAME
            "ERROR_USER_DISAGREES_LICENSE_AGREEMENT" -> KnoxPolicyError.KPE_ERROR_USER_DISAGREES_LICENSE_AGREEMENT
            "ERROR_NOT_CURRENT_DATE" -> KnoxPolicyError.KPE_ERROR_NOT_CURRENT_DATE
            "ERROR_LICENSE_QUANTITY_EXHAUSTED_ON_AUTO_RELEASE" -> KnoxPolicyError.KPE_ERROR_LICENSE_QUANTITY_EXHAUSTED_ON_AUTO_RELEASE
            "ERROR_UNKNOWN" -> KnoxPolicyError.KPE_ERROR_UNKNOWN
            "ERROR_LICENSE_TERMINATED" -> KnoxPolicyError.KPE_ERROR_LICENSE_TERMINATED
            "ERROR_INVALID_BINDING" -> KnoxPolicyError.KPE_ERROR_INVALID_BINDING
            "ERROR_NETWORK_GENERAL" -> KnoxPolicyError.KPE_ERROR_NETWORK_GENERAL
            "ERROR_INVALID_LICENSE" -> KnoxPolicyError.KPE_ERROR_INVALID_LICENSE
            "ERROR_LICENSE_EXPIRED" -> KnoxPolicyError.KPE_ERROR_LICENSE_EXPIRED
            "ERROR_NULL_PARAMS" -> KnoxPolicyError.KPE_ERROR_NULL_PARAMS
            "ERROR_INTERNAL_SERVER" -> KnoxPolicyError.KPE_ERROR_INTERNAL_SERVER
            "ERROR_INTERNAL" -> KnoxPolicyError.KPE_ERROR_INTERNAL
            "ERROR_NETWORK_DISCONNECTED" -> KnoxPolicyError.KPE_ERROR_NETWORK_DISCONNECTED
            "ERROR_LICENSE_DEACTIVATED" -> KnoxPolicyError.KPE_ERROR_LICENSE_DEACTIVATED
            "ERROR_LICENSE_QUANTITY_EXHAUSTED" -> KnoxPolicyError.KPE_ERROR_LICENSE_QUANTITY_EXHAUSTED
            else -> KnoxPolicyError.KPE_ERROR_UNKNOWN
        }
    }

    /**
     * This returns ContainerState rather than KnoxPolicyError. It recognises
     * ERROR_VERSION_CODE_MISMATCH and ERROR_SIGNATURE_MISMATCH, which toKpeErrorCode does not. Any
     * other string, such as "ERROR_LICENSE_EXPIRED", becomes BCK_ERROR_UNKNOWN.
     */
    private fun toBckErrorCode(error: String): ContainerState {
        return when (error) {
            "ERROR_INVALID_PACKAGE_NAME" -> ContainerState.BCK_ERROR_INVALID_PACKAGE_NAME
            "ERROR_USER_DISAGREES_LICENSE_AGREEMENT" -> ContainerState.BCK_ERROR_USER_DISAGREES_LICENSE_AGREEMENT
            "ERROR_NOT_CURRENT_DATE" -> ContainerState.BCK_ERROR_NOT_CURRENT_DATE
            "ERROR_VERSION_CODE_MISMATCH" -> ContainerState.BCK_ERROR_VERSION_CODE_MISMATCH
            "ERROR_LICENSE_TERMINATED" -> ContainerState.BCK_ERROR_LICENSE_TERMINATED
            "ERROR_NETWORK_GENERAL" -> ContainerState.BCK_ERROR_NETWORK_GENERAL
            "ERROR_INVALID_LICENSE" -> ContainerState.BCK_ERROR_INVALID_LICENSE
            "ERROR_NULL_PARAMS" -> ContainerState.BCK_ERROR_NULL_PARAMS
            "ERROR_INTERNAL_SERVER" -> ContainerState.BCK_ERROR_INTERNAL_SERVER
            "ERROR_INTERNAL" -> ContainerState.BCK_ERROR_INTERNAL
            "ERROR_NETWORK_DISCONNECTED" -> ContainerState.BCK_ERROR_NETWORK_DISCONNECTED
            "ERROR_SIGNATURE_MISMATCH" -> ContainerState.BCK_ERROR_SIGNATURE_MISMATCH
            else -> ContainerState.BCK_ERROR_UNKNOWN
        }
    }

    companion object {
        private const val TAG = "ObserveLicenseStatusUseCaseImpl"
    }
}
