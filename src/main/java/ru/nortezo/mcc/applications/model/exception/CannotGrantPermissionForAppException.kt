/*
 * Throwable holding a uid and a permission, each empty by default, whose default message is built
 * from both when it is constructed.
 */
package ru.nortezo.mcc.applications.model.exception

class CannotGrantPermissionForAppException(val uid: String = "",
                                           val permission: String = "",
                                           override val message: String? = "Failed to grant permission $permission for app $uid") : Throwable()
