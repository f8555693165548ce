/*
 * Receives two kinds of license status broadcast, legacy and KPE, logs each one, and turns it into
 * a LicenseResult pushed to one of five streams in the companion, picked by action and result
 * type. onReceive first injects the error-status mapper. It then reads the result type, error code
 * and status extras and builds a readable log line from the name tables. It emits Success for
 * error code 0 and otherwise a Failure wrapping a branch-specific exception. Only KPE failures
 * also get a cause from the mapper through attachErrorStatus. Consumers subscribe to the static
 * Observables and see only results emitted after they subscribe.
 */
package ru.nortezo.mcc.knoxlicense.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

import ru.nortezo.mcc.knoxlicense.model.KpeLicenseActivationException
import ru.nortezo.mcc.knoxlicense.model.KpeLicenseDeactivationException
import ru.nortezo.mcc.knoxlicense.model.KpeLicenseValidationException
import ru.nortezo.mcc.knoxlicense.model.LegacyLicenseActivationException
import ru.nortezo.mcc.knoxlicense.model.LegacyLicenseValidationException
import ru.nortezo.mcc.knoxlicense.model.LicenseResult
import ru.nortezo.mcc.log.domain.logger.Logger

import unnamed.AppComponentHolder
import unnamed.ErrorStatusMapperBase
import unnamed.KnoxLicenseGraphComponent

class KnoxLicenseReceiver : BroadcastReceiver() {

    /**
     * Filled by injectKnoxLicenseReceiver at the start of onReceive; because the property is
     * lateinit, reading it before that injection, for example through attachErrorStatus, throws.
     */
    @Inject lateinit var errorStatusMapper: ErrorStatusMapperBase

    /**
     * Sets the mapped status for the raw code as the cause of this throwable and returns the same
     * throwable, so the call can be chained inside the Failure constructor; initCause works once
     * per throwable, so calling it again on the same exception throws IllegalStateException.
     */
    fun Throwable.attachErrorStatus(errorCode: Int): Throwable {
        return initCause(errorStatusMapper.map(errorCode) as Throwable)
    }

    /**
     * Gets a fresh logger for every message, calls writeEntry with the logs/knox folder and this
     * file name, writes the single line, and closes the logger through use, so nothing stays open
     * between broadcasts.
     */
    fun logMessage(msg: String) {
        val logFilename = "knox_license_receiver"
        val logger: Logger = AppComponentHolder.instance.networkAccessComponent.createLogger()
        logger.writeEntry("logs/knox", logFilename)
        logger.use {
            it.writeLine(msg)
        }
    }

    /**
     * Injection runs first on every broadcast because the KPE failure paths need
     * errorStatusMapper; the cast assumes fileComponent implements KnoxLicenseGraphComponent and
     * throws ClassCastException if it does not.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        (AppComponentHolder.instance.fileComponent as KnoxLicenseGraphComponent).injectKnoxLicenseReceiver(this)

        // A null intent or a null action matches neither constant and falls to the final warning
        // branch, which logs the action as null.
        when (intent?.action) {
            LICENSE_STATUS_ACTION -> { // legacy KNOX
                // Missing extras default to -1, which both name tables print as CODE_NOT_FOUND; a
                // missing error code also never equals ERROR_NONE, so it always produces a
                // Failure.
                val resultType = intent.getIntExtra(RESULT_TYPE_EXTRA_KEY, -1)
                val errorCode = intent.getIntExtra(ERROR_CODE_EXTRA_KEY, -1)
                val status = intent.getStringExtra(STATUS_EXTRA_KEY)
                val message = buildString {
                    append("Received legacy license status: result type ")
                    // One table serves both numbers: result type 800 prints
                    // LICENSE_RESULT_TYPE_ACTIVATION, error code 0 prints ERROR_NONE, and an
                    // unlisted value such as 999 prints as the bare number.
                    append(legacyStatusNames[resultType] ?: resultType)
                    append(", error code ")
                    append(legacyStatusNames[errorCode] ?: errorCode)
                    append(", status ")
                    append(status)
                }
                logMessage(message)

                // The legacy branch handles only activation and validation; a result type of 802
                // reaches the else branch here, so a warning is logged and nothing is emitted.
                when (resultType) {
                    LICENSE_RESULT_TYPE_ACTIVATION -> {
                        // Example: error code 201 gives
                        // Failure(LegacyLicenseActivationException("ERROR_INVALID_LICENSE")), and
                        // an unlisted code 999 gives the message "ERROR 999"; legacy exceptions
                        // get no mapped cause.
                        val result = if (errorCode == ERROR_NONE)
                            LicenseResult.Success
                        else LicenseResult.Failure(
                            LegacyLicenseActivationException(
                                legacyStatusNames[errorCode] ?: "ERROR $errorCode"
                            )
                        )
                        // Emits synchronously on the thread running onReceive; a PublishSubject
                        // does not replay, so a subscriber that attaches after this call never
                        // sees this result.
                        legacyActivationSubject.onNext(result)
                    }
                    LICENSE_RESULT_TYPE_VALIDATION -> {
                        val result = if (errorCode == ERROR_NONE)
                            LicenseResult.Success
                        else LicenseResult.Failure(
                            LegacyLicenseValidationException(
                                legacyStatusNames[errorCode] ?: "ERROR $errorCode"
                            )
                        )
                        legacyValidationSubject.onNext(result)
                    }
                    else -> {
                        logMessage("WARNING: Unexpected result type: $resultType")
                    }
                }
            }
            // Follows the same steps as the legacy path, but reads the KNOX_ extra keys, uses
            // kpeStatusNames and also handles deactivation.
            KNOX_LICENSE_STATUS_ACTION -> { // KPE
                val resultType = intent.getIntExtra(KNOX_RESULT_TYPE_EXTRA_KEY, -1)
                val errorCode = intent.getIntExtra(KNOX_ERROR_CODE_EXTRA_KEY, -1)
                val status = intent.getStringExtra(KNOX_STATUS_EXTRA_KEY)
                val message = buildString {
                    append("Received KPE license status: result type ")
                    append(kpeStatusNames[resultType] ?: resultType)
                    append(", error code ")
                    append(kpeStatusNames[errorCode] ?: errorCode)
                    append(", status ")
                    append(status)
                }
                logMessage(message)

                when (resultType) {
                    LICENSE_RESULT_TYPE_ACTIVATION -> {
                        // For failures the mapper gets the raw code even when kpeStatusNames lacks
                        // it; for example, 999 produces the message "ERROR 999" with the cause
                        // errorStatusMapper.map(999).
                        val result = if (errorCode == ERROR_NONE)
                            LicenseResult.Success
                        else LicenseResult.Failure(
                            KpeLicenseActivationException(
                                kpeStatusNames[errorCode] ?: "ERROR $errorCode"
                            ).attachErrorStatus(errorCode)
                        )
                        kpeActivationSubject.onNext(result)
                    }
                    LICENSE_RESULT_TYPE_VALIDATION -> {
                        // Example: validation with error code 701 gives a Failure wrapping
                        // KpeLicenseValidationException("ERROR_LICENSE_EXPIRED"), whose cause is
                        // the mapped status for 701.
                        val result = if (errorCode == ERROR_NONE)
                            LicenseResult.Success
                        else LicenseResult.Failure(
                            KpeLicenseValidationException(
                                kpeStatusNames[errorCode] ?: "ERROR $errorCode"
                            ).attachErrorStatus(errorCode)
                        )
                        kpeValidationSubject.onNext(result)
                    }
                    // Result type 802 is handled only on this path; kpeStatusNames lists it, while
                    // legacyStatusNames does not.
                    LICENSE_RESULT_TYPE_DEACTIVATION -> {
                        val result = if (errorCode == ERROR_NONE)
                            LicenseResult.Success
                        else LicenseResult.Failure(
                            KpeLicenseDeactivationException(
                                kpeStatusNames[errorCode] ?: "ERROR $errorCode"
                            ).attachErrorStatus(errorCode)
                        )
                        kpeDeactivationSubject.onNext(result)
                    }
                    else -> {
                        logMessage("WARNING: Unexpected result type: $resultType")
                    }
                }
            }
            else -> {
                logMessage("WARNING: Unexpected intent action: ${intent?.action}")
            }
        }
    }

    companion object {
        private const val ERROR_NONE = 0
        /**
         * Both branches share these result type values, and both name tables map 800 and 801 to
         * the same names, so the log shows names rather than numbers for them.
         */
        private const val LICENSE_RESULT_TYPE_ACTIVATION = 800
        private const val LICENSE_RESULT_TYPE_VALIDATION = 801
        private const val LICENSE_RESULT_TYPE_DEACTIVATION = 802

        // KNOX
        private const val LICENSE_STATUS_ACTION =
            "com.samsung.android.knox.intent.action.LICENSE_STATUS"
        private const val KNOX_LICENSE_STATUS_ACTION =
            "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS"
        private const val RESULT_TYPE_EXTRA_KEY =
            "com.samsung.android.knox.intent.extra.LICENSE_RESULT_TYPE"
        private const val ERROR_CODE_EXTRA_KEY =
            "com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE"
        private const val STATUS_EXTRA_KEY =
            "com.samsung.android.knox.intent.extra.LICENSE_STATUS"

        // KPE
        private const val KNOX_RESULT_TYPE_EXTRA_KEY =
            "com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE"
        private const val KNOX_ERROR_CODE_EXTRA_KEY =
            "com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE"
        private const val KNOX_STATUS_EXTRA_KEY =
            "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS"

        /**
         * Used only to build log text and exception messages; whether a result is Success or
         * Failure depends solely on the error code being 0.
         */
        private val legacyStatusNames = mapOf(
            301 to "ERROR_INTERNAL",
            401 to "ERROR_INTERNAL_SERVER",
            201 to "ERROR_INVALID_LICENSE",
            204 to "ERROR_INVALID_PACKAGE_NAME",
            203 to "ERROR_LICENSE_TERMINATED",
            501 to "ERROR_NETWORK_DISCONNECTED",
            502 to "ERROR_NETWORK_GENERAL",
            0 to "ERROR_NONE",
            205 to "ERROR_NOT_CURRENT_DATE",
            101 to "ERROR_NULL_PARAMS",
            206 to "ERROR_SIGNATURE_MISMATCH",
            102 to "ERROR_UNKNOWN",
            601 to "ERROR_USER_DISAGREES_LICENSE_AGREEMENT",
            207 to "ERROR_VERSION_CODE_MISMATCH",
            800 to "LICENSE_RESULT_TYPE_ACTIVATION",
            801 to "LICENSE_RESULT_TYPE_VALIDATION",
            -1 to "CODE_NOT_FOUND"
        )

        private val kpeStatusNames = mapOf(
            301 to "ERROR_INTERNAL",
            401 to "ERROR_INTERNAL_SERVER",
            208 to "ERROR_INVALID_BINDING",
            201 to "ERROR_INVALID_LICENSE",
            204 to "ERROR_INVALID_PACKAGE_NAME",
            703 to "ERROR_LICENSE_ACTIVATION_NOT_FOUND",
            700 to "ERROR_LICENSE_DEACTIVATED",
            701 to "ERROR_LICENSE_EXPIRED",
            702 to "ERROR_LICENSE_QUANTITY_EXHAUSTED",
            704 to "ERROR_LICENSE_QUANTITY_EXHAUSTED_ON_AUTO_RELEASE",
            203 to "ERROR_LICENSE_TERMINATED",
            501 to "ERROR_NETWORK_DISCONNECTED",
            502 to "ERROR_NETWORK_GENERAL",
            0 to "ERROR_NONE",
            205 to "ERROR_NOT_CURRENT_DATE",
            101 to "ERROR_NULL_PARAMS",
            102 to "ERROR_UNKNOWN",
            601 to "ERROR_USER_DISAGREES_LICENSE_AGREEMENT",
            800 to "LICENSE_RESULT_TYPE_ACTIVATION",
            802 to "LICENSE_RESULT_TYPE_DEACTIVATION",
            801 to "LICENSE_RESULT_TYPE_VALIDATION",
            -1 to "CODE_NOT_FOUND"
        )

        /**
         * Each private subject is exposed only as a read-only Observable, so outside code can
         * subscribe but cannot emit; because they live in the companion, every receiver instance
         * in the process shares them.
         */
        private val kpeActivationSubject = PublishSubject.create<LicenseResult>()
        val kpeActivationResults: Observable<LicenseResult> = kpeActivationSubject

        private val kpeDeactivationSubject = PublishSubject.create<LicenseResult>()
        val kpeDeactivationResults: Observable<LicenseResult> = kpeDeactivationSubject

        private val kpeValidationSubject = PublishSubject.create<LicenseResult>()
        val kpeValidationResults: Observable<LicenseResult> = kpeValidationSubject

        private val legacyActivationSubject = PublishSubject.create<LicenseResult>()
        val legacyActivationResults: Observable<LicenseResult> = legacyActivationSubject

        private val legacyValidationSubject = PublishSubject.create<LicenseResult>()
        val legacyValidationResults: Observable<LicenseResult> = legacyValidationSubject
    }
}
