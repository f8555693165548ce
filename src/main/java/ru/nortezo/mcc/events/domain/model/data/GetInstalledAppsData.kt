/*
 * Wraps only a container flag, so instances are equal exactly when flags match.
 */
package ru.nortezo.mcc.events.domain.model.data

data class GetInstalledAppsData (val container: Boolean)
