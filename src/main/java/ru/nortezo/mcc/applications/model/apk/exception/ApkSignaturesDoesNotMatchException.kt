/*
 * MonitorException subclass for mismatched APK signatures, carrying a nullable message.
 */
package ru.nortezo.mcc.applications.model.apk.exception

import ru.nortezo.mcc.common.MonitorException

class ApkSignaturesDoesNotMatchException(override val message: String?) : MonitorException()
