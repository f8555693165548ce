/*
 * Marker contract for the MediaStore-backed Downloads export; it adds no members.
 */
package ru.nortezo.mcc.log.data.datasource

interface ExportLogFilesToDownloadsMediaStoreDataSource :  ExportLogFilesToDownloadsDataSource
