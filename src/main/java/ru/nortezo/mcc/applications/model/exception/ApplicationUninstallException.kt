/*
 * Deprecated Throwable with a nullable message, and the annotation points callers to
 * ApkUninstallationException.
 */
package ru.nortezo.mcc.applications.model.exception

@Deprecated("Use ApkUninstallationException class to handle exceptions")
class ApplicationUninstallException(override val message: String?) : Throwable()
