/*
 * Carries optional device identifiers for enrollment, with DEFAULT as the all-null instance.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

data class IdentifiersEnrollmentData(
    val imei: String? = null,
    val serial: String? = null,
    val enrollmentSpecificId: String? = null,
) {
    override fun toString(): String = buildString {
        append("IdentifiersEnrollmentData(")
        append("imei=$imei, serial=$serial, ")
        append("enrollmentSpecificId=${enrollmentSpecificId})")
    }

    companion object {
        /**
         * A getter, so every access builds a new instance; data class equality still makes them
         * equal.
         */
        val DEFAULT: IdentifiersEnrollmentData
            get() = IdentifiersEnrollmentData()
    }
}
