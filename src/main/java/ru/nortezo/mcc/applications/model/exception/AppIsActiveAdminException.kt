/*
 * Throwable for an app that is an active admin, with an optional message that defaults to null.
 */
package ru.nortezo.mcc.applications.model.exception

class AppIsActiveAdminException(override val message: String? = null) : Throwable()
