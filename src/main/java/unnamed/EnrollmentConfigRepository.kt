package unnamed

import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

/** The enrolment config, read from the admin extras or from the config file (EnrollmentConfigRepositoryImpl). */
interface EnrollmentConfigRepository {
    fun getFromExtras(): EnrollmentConfig

    fun getFromFile(): EnrollmentConfig
}
