/*
 * Kinds of change that can be reported for an installed app.
 */
package ru.nortezo.mcc.applications.model

enum class AppChangeStatus {
    INSTALLED, UNINSTALLED, UPDATED, STATE_CHANGED
}
