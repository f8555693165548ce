package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.events.domain.model.EventKnoxLicenseActivation
import ru.nortezo.mcc.events.domain.model.EventKnoxLicenseActivationError
import ru.nortezo.mcc.events.domain.model.EventKnoxLicenseValidationError
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

import unnamed.LicenseEventRepository
import unnamed.Logger
import unnamed.messageOrDefault

internal class LicenseEventRepositoryImpl(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : LicenseEventRepository {

    private companion object {
        private const val TAG = "LicenseEventRepositoryImpl"
    }

    override fun registerLicenseActivation() {
        Logger.verbose(TAG, "[registerLicenseActivation]")
        sendUniversalEventUseCase.execute(EventKnoxLicenseActivation())
    }

    override fun registerLicenseActivationError(th: Throwable) {
        Logger.verbose(TAG, "[registerLicenseActivationError]")
        sendUniversalEventUseCase.execute(
            EventKnoxLicenseActivationError(error_code = toLicenseErrorCode(th), error_details = th.messageOrDefault(""))
        )
    }

    override fun registerLicenseValidationError(th: Throwable) {
        Logger.verbose(TAG, "[registerLicenseValidationError]")
        sendUniversalEventUseCase.execute(
            EventKnoxLicenseValidationError(error_code = toLicenseErrorCode(th), error_details = th.messageOrDefault(""))
        )
    }

    /** The licence error's name (the exception's message) as ErrorCodes' licence code; other names are unknown. */
    private fun toLicenseErrorCode(th: Throwable): Int = when (th.message) {
        "ERROR_INTERNAL" -> ErrorCodes.errLicenseInternal
        "ERROR_INTERNAL_SERVER" -> ErrorCodes.errLicenseInternalServer
        "ERROR_INVALID_LICENSE" -> ErrorCodes.errLicenseInvalidLicense
        "ERROR_INVALID_PACKAGE_NAME" -> ErrorCodes.errLicenseInvalidPackageName
        "ERROR_LICENSE_ACTIVATION_NOT_FOUND" -> ErrorCodes.errLicenseActivationNotFound
        "ERROR_LICENSE_DEACTIVATED" -> ErrorCodes.errLicenseDeactivated
        "ERROR_LICENSE_EXPIRED" -> ErrorCodes.errLicenseExpired
        "ERROR_LICENSE_QUANTITY_EXHAUSTED" -> ErrorCodes.errLicenseQuantityExhausted
        "ERROR_LICENSE_TERMINATED" -> ErrorCodes.errLicenseTerminated
        "ERROR_NETWORK_DISCONNECTED" -> ErrorCodes.errLicenseNetworkDisconnected
        "ERROR_NETWORK_GENERAL" -> ErrorCodes.errLicenseNetworkGeneral
        "ERROR_NOT_CURRENT_DATE" -> ErrorCodes.errLicenseNotCurrentDate
        "ERROR_NULL_PARAMS" -> ErrorCodes.errLicenseNullParams
        "ERROR_SIGNATURE_MISMATCH" -> ErrorCodes.errLicenseSignatureMismatch
        "ERROR_USER_DISAGREES_LICENSE_AGREEMENT" -> ErrorCodes.errLicenseUserDisagreesLicenseAgreement
        "ERROR_VERSION_CODE_MISMATCH" -> ErrorCodes.errLicenseVersionCodeMismatch
        "ERROR_LICENSE_QUANTITY_EXHAUSTED_ON_AUTO_RELEASE" -> ErrorCodes.errLicenseQuantityExhaustedOnAutoRelease
        "ERROR_INVALID_BINDING" -> ErrorCodes.errLicenseInvalidBinding
        else -> ErrorCodes.errLicenseUnknown
    }
}
