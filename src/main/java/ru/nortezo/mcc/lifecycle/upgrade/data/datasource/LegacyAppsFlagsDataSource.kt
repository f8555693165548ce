/*
 * Contract for loading, and nominally saving, legacy per-app flags kept in a file.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import ru.nortezo.mcc.applications.model.LegacyAppFlags
import java.io.File

interface LegacyAppsFlagsDataSource {

    fun loadAppsFlags(dataDir: File, fileName: String): List<LegacyAppFlags>

    fun saveAppsFlags(apps: List<LegacyAppFlags>, dataDir: File, fileName: String)
}
