package unnamed

/** A SCEP enrolment the server did not complete. */
class ScepEnrollmentException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
