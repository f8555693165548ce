package unnamed

import kotlinx.coroutines.Job

/** The enrolment phase (MonitorStartupProcess). */
fun interface EnrollmentInteractor {
    fun startEnrollment(inKme: Boolean, isVisible: Boolean): Job
}
