/*
 * Success has a null th, and Failure always carries a non-null cause in th.
 */
package ru.nortezo.mcc.knoxlicense.model

sealed class LicenseResult(
    val th: Throwable? = null
) {

    object Success : LicenseResult()

    class Failure(th: Throwable) : LicenseResult(th)
}
