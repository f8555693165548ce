/*
 * MonitorException subclass for an APK parse failure, carrying a nullable message.
 */
package ru.nortezo.mcc.applications.model.apk.exception

import ru.nortezo.mcc.common.MonitorException

class ApkParseException(override val message: String?) : MonitorException()
