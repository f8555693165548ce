package ru.nortezo.mcc.log.data

import java.io.File

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.log.domain.repository.LogFilesRepository

class LogFilesRepositoryImpl(
    private val externalFilesDirFactory: DirectBootAwareLazyFactory<File>
) : LogFilesRepository {

    private var logcatProcess: Process? = null

    /**
     * Starts logcat writing into logs/logcat.log and returns that file.
     */
    private fun getLogcatFile(): File {
        val path = "${externalFilesDirFactory.get()}/logs"
        val file = File(path, "logcat.log")
        // Runs on every call; the previous logcat process is stopped before a new one writes
        // to this file.
        logcatProcess?.destroy()
        logcatProcess = Runtime.getRuntime().exec("logcat -f ${file.absolutePath}")
        return file
    }

    private fun getExternalFilesDirs(): List<File> {
        // The external files dir comes first, then the logcat file.
        return listOf(externalFilesDirFactory.get()) + getLogcatFile()
    }

    override fun getLogsBaseDirs(): List<String> {
        return getExternalFilesDirs().map { "$it/logs" }
    }
}
