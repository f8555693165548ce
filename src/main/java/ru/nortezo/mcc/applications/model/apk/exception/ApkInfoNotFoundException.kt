/*
 * MonitorException subclass for missing APK info, whose message defaults to null.
 */
package ru.nortezo.mcc.applications.model.apk.exception

import ru.nortezo.mcc.common.MonitorException

class ApkInfoNotFoundException(override val message: String? = null) : MonitorException()
