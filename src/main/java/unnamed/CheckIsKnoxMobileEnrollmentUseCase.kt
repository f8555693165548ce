package unnamed

/** Whether the device enrols through Knox Mobile Enrollment (the KME payload or the admin extras say so). */
interface CheckIsKnoxMobileEnrollmentUseCase {
    fun execute(): Boolean
}
