/*
 * Throwable holding the permission that could not be resolved, with a default message that names
 * it.
 */
package ru.nortezo.mcc.applications.model.exception

class CannotResolvePermissionException(val permission: String,
                                       override val message: String? = "Cannot resolve permission $permission") : Throwable() {
}
