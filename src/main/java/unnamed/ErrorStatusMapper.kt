package unnamed

import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException.Fatal
import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException
import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException.Recoverable

/**
 * The Knox licence error codes (as KnoxLicenseReceiver names them) to their status exceptions; a
 * code without one is a BadStatus carrying the raw code.
 */
class ErrorStatusMapper : ErrorStatusMapperBase {

    override fun map(errorCode: Int): KnoxLicenseStatusException = when (errorCode) {
        501 -> Recoverable.NetworkDisconnected()
        502 -> Recoverable.NetworkGeneral()
        205 -> Recoverable.NotCurrentDate()
        601 -> Recoverable.UserDisagreeLicenseAgreement()
        703 -> Recoverable.LicenseActivationNotFound()
        702 -> Recoverable.LicenseQuantityExhausted()
        704 -> Recoverable.LicenseQuantityExhaustedOnAutoRelease()
        102 -> Fatal.Unknown()
        301 -> Fatal.Internal()
        101 -> Fatal.NullParams()
        401 -> Fatal.InternalServer()
        201 -> Fatal.InvalidLicense()
        208 -> Fatal.InvalidBinding()
        204 -> Fatal.InvalidPackageName()
        701 -> Fatal.LicenseExpired()
        700 -> Fatal.LicenseDeactivated()
        203 -> Fatal.LicenseTerminated()
        else -> Fatal.BadStatus(errorCode)
    }
}
