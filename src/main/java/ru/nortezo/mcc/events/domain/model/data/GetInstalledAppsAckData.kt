/*
 * Pairs a container flag with InstalledApp entries; equality also compares list contents.
 */
package ru.nortezo.mcc.events.domain.model.data

import ru.nortezo.mcc.applications.model.InstalledApp

data class GetInstalledAppsAckData (val container: Boolean, val apps: List<InstalledApp>)
