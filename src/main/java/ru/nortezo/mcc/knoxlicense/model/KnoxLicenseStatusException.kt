/*
 * Models license status failures as a closed hierarchy split into Recoverable and Fatal branches,
 * so a caller can branch with an exhaustive when over the two. Each leaf fixes an error name
 * string through its constructor, and toString returns that name. No message is passed to
 * RuntimeException, so getMessage stays null and the name only shows up through toString or
 * errorName. BadStatus is the one leaf without a name; it reports its numeric status instead.
 */
package ru.nortezo.mcc.knoxlicense.model

sealed class KnoxLicenseStatusException(
    open val errorName: String? = null
) : RuntimeException() {

    /**
     * Reads the overridden errorName, so leaves print their own name, for example
     * "ERROR_INTERNAL"; the fallback applies only when the name is null.
     */
    override fun toString(): String =
        errorName ?: "UNKNOWN_STATUS"

    /**
     * Requires a non-null name, so every Recoverable leaf prints a real name and never the
     * fallback.
     */
    sealed class Recoverable(
        override val errorName: String
    ) : KnoxLicenseStatusException() {

        class NetworkDisconnected : Recoverable("ERROR_NETWORK_DISCONNECTED")

        class NetworkGeneral : Recoverable("ERROR_NETWORK_GENERAL")

        class NotCurrentDate : Recoverable("ERROR_NOT_CURRENT_DATE")

        class UserDisagreeLicenseAgreement : Recoverable("ERROR_USER_DISAGREES_LICENSE_AGREEMENT")

        class LicenseActivationNotFound : Recoverable("ERROR_LICENSE_ACTIVATION_NOT_FOUND")

        class LicenseQuantityExhausted : Recoverable("ERROR_LICENSE_QUANTITY_EXHAUSTED")

        class LicenseQuantityExhaustedOnAutoRelease : Recoverable("ERROR_LICENSE_QUANTITY_EXHAUSTED_ON_AUTO_RELEASE")
    }


    /**
     * Accepts a nullable name, which lets BadStatus pass null.
     */
    sealed class Fatal(
        override val errorName: String?
    ) : KnoxLicenseStatusException() {

        class Unknown : Fatal("ERROR_UNKNOWN")

        class Internal : Fatal("ERROR_INTERNAL")

        class NullParams : Fatal("ERROR_NULL_PARAMS")

        class InternalServer : Fatal("ERROR_INTERNAL_SERVER")

        class InvalidLicense : Fatal("ERROR_INVALID_LICENSE")

        /**
         * Has no name, so its own toString shows the status, for example status 7 prints
         * "BadStatus(7)".
         */
        class BadStatus(val status: Int) : Fatal(null) {
            override fun toString(): String = "BadStatus($status)"
        }
        class InvalidBinding : Fatal("ERROR_INVALID_BINDING")

        class InvalidPackageName : Fatal("ERROR_INVALID_PACKAGE_NAME")

        class LicenseExpired : Fatal("ERROR_LICENSE_EXPIRED")

        class LicenseDeactivated : Fatal("ERROR_LICENSE_DEACTIVATED")

        class LicenseTerminated : Fatal("ERROR_LICENSE_TERMINATED")
    }
}
