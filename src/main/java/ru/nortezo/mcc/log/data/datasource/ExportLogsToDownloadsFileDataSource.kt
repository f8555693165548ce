/*
 * Marker contract for the file-path Downloads export; it adds no members.
 */
package ru.nortezo.mcc.log.data.datasource

interface ExportLogsToDownloadsFileDataSource : ExportLogFilesToDownloadsDataSource
