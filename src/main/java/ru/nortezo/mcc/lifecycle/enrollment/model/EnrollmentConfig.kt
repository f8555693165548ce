/*
 * Holds optional enrollment settings: server URL, enroll code, login, password and kit id, all
 * null by default.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

import unnamed.mask

data class EnrollmentConfig(
        val mdmServerUrl: String? = null,
        val enrollCode: String? = null,
        val login: String? = null,
        val password: String? = null,
        val kitId: Int? = null
) {
    /**
     * Login and password go through mask() when present and print as null when absent; URL,
     * enrollCode and kitId print verbatim.
     */
    override fun toString(): String {
        return """
        EnrollmentConfig(
        mdmServerUrl=$mdmServerUrl,
        enrollCode=$enrollCode,
        login=${login?.mask()},
        password=${password?.mask()},
        kitId=$kitId
        )
    """.trimIndent()
    }
}
