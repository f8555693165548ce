/*
 * MonitorException subclass that carries only a caller-supplied, possibly null message for a
 * corrupted APK.
 */
package ru.nortezo.mcc.applications.model.apk.exception

import ru.nortezo.mcc.common.MonitorException

class ApkCorruptedException(override val message: String?) : MonitorException()
