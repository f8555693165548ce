/*
 * Throwable with a fixed message saying there are not enough privileges to manage app
 * restrictions.
 */
package ru.nortezo.mcc.applications.model.exception

class AppRestrictionsManagementNotSupported : Throwable("Not enough privileges to manage app's restrictions")
