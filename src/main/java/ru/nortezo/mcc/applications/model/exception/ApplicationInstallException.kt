/*
 * Deprecated Throwable with a nullable message, and the annotation points callers to
 * ApkInstallationException.
 */
package ru.nortezo.mcc.applications.model.exception

@Deprecated("Use ApkInstallationException class to handle exceptions")
class ApplicationInstallException(override val message: String?) : Throwable()
