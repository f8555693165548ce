package ru.nortezo.mcc.useragreement.domain.model

/**
 * A user agreement to show: [id] is the server's identifier of the agreement, or [ENROLL_ID] for the
 * agreement accepted during enrolment; [isNotify] stays true until the user has answered it.
 */
data class UserAgreement(
    var isNotify: Boolean,
    val id: String,
) {
    fun isEnroll(): Boolean = id == ENROLL_ID

    companion object {
        const val ENROLL_ID = "enroll"
    }
}
