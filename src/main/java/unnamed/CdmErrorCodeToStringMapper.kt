package unnamed

/** The message of a failed Knox custom SDK (CustomDeviceManager) call. */
interface CdmErrorCodeToStringMapper {
    fun map(code: Int): String
}

class CdmErrorCodeToStringMapperImpl : CdmErrorCodeToStringMapper {
    override fun map(code: Int) = "Knox custom SDK call failed, error code=$code"
}
