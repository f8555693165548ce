package unnamed

/** The certification request for a SCEP enrolment could not be built. */
class CertificationRequestException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
