/*
 * Supplies the log directory paths, as strings, that export gathers.
 */
package ru.nortezo.mcc.log.domain.repository

interface LogFilesRepository {

    fun getLogsBaseDirs(): List<String>

}
