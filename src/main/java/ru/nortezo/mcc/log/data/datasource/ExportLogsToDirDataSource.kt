package ru.nortezo.mcc.log.data.datasource

import java.io.File

interface ExportLogsToDirDataSource {
    /**
     * Zips files into destinationDir/archiveName and returns that archive file.
     */
    fun execute(
        archiveName: String,
        destinationDir: File,
        files: List<File>
    ): File
}
