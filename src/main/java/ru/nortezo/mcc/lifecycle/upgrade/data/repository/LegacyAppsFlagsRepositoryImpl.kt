/*
 * Loads the legacy per-app flags through LegacyAppsFlagsDataSource, always reading from the
 * directory and file name fixed at construction.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.repository

import java.io.File

import ru.nortezo.mcc.applications.model.LegacyAppFlags
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.LegacyAppsFlagsDataSource

import unnamed.LegacyAppsFlagsRepository

internal class LegacyAppsFlagsRepositoryImpl(
    private val dataDir: File,
    private val dataFileName: String,
    private val dataSource: LegacyAppsFlagsDataSource,
) : LegacyAppsFlagsRepository {
    override suspend fun getAll(): List<LegacyAppFlags> {
        // Returns a new mutable list copied from what the data source loaded.
        return dataSource.loadAppsFlags(dataDir, dataFileName).toMutableList()
    }
}
