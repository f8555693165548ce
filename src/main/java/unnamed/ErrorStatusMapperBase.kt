package unnamed

import ru.nortezo.mcc.knoxlicense.model.KnoxLicenseStatusException

/** Maps a Knox licence error code to its status exception (the KPE results' cause). */
interface ErrorStatusMapperBase {

    fun map(errorCode: Int): KnoxLicenseStatusException
}
