/*
 * Lists the four actions that a UserManagedAppState can record for an app.
 */
package ru.nortezo.mcc.applications.model

enum class UserManagedAppAction {
    INSTALL,
    UNINSTALL,
    REINSTALL,
    UPDATE
}
