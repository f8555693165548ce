/*
 * Reads a one-shot initial monitor config from a directory. It validates the directory, picks a
 * file whose name fits the config pattern, parses it with Gson into InitialMonitorConfigDto,
 * converts that with base64Utils and deletes the file. Each failure it checks for is raised as
 * IllegalStateException.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource

import com.google.gson.Gson

import java.io.File
import java.io.FileNotFoundException

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.mdm.data.dto.InitialMonitorConfigDto
import ru.nortezo.mcc.util.base64.Base64Utils

class FileInitialMonitorConfigDataSourceImpl(
    private val base64Utils: Base64Utils
) : FileInitialMonitorConfigDataSource {

    /**
     * The prefix and extension are matched without a dot, so "mcc.json" and "mcc_settings.json"
     * both qualify.
     */
    private fun isConfigFileName(fileName: String): Boolean {
        return fileName.startsWith(CONFIG_FILE_PREFIX) && fileName.endsWith(
            CONFIG_FILE_EXTENSION
        )
    }


    @Throws(FileNotFoundException::class)
    override fun readInitialMonitorConfig(monitorConfigExternalDir: String): InitialMonitorConfig {

        val moduleDir = File(monitorConfigExternalDir)
        if (!moduleDir.exists()) {
            throw IllegalStateException("Directory not found: $monitorConfigExternalDir")
        }
        if (!moduleDir.isDirectory) {
            throw IllegalStateException("Not a directory: $monitorConfigExternalDir")
        }

        val files = moduleDir.listFiles() ?: run {
            throw IllegalStateException("Directory not accessible: $monitorConfigExternalDir")
        }

        // listFiles gives no defined order, so when several files match, whichever comes first is
        // taken.
        val configFile = files.find { isConfigFileName(it.name) } ?: run {
            throw IllegalStateException("Monitor config not found in $monitorConfigExternalDir")
        }


        val gson = Gson()
        // use closes the reader before the delete below. An empty file makes fromJson return null,
        // which becomes the EOF error.
        val config = configFile.inputStream().reader().use {
            gson.fromJson(it, InitialMonitorConfigDto::class.java)?.toInitialConfig(base64Utils)
                ?: throw IllegalStateException("Reader is at EOF: $configFile")
        }

        // Deletion runs only after a successful parse, so a malformed file stays in place. If
        // deletion fails, the parsed config is not returned.
        if (!configFile.delete()) {
            throw IllegalStateException("Unable to delete config file after reading: $configFile")
        }

        return config
    }


    companion object {
        private const val CONFIG_FILE_PREFIX = "mcc"
        private const val CONFIG_FILE_EXTENSION = "json"
    }
}
