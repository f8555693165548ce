/*
 * Loads the enrollment configuration from an enroll.json file on external storage. It tries the
 * storage root first and then a subfolder beneath it. Each attempt is wrapped in runCatching, so a
 * failure is logged as a warning, and only the second failure reaches the caller.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.enroll.datasource

import android.os.Environment

import com.google.gson.Gson

import java.io.File

import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.log.domain.logger.Logger

import unnamed.AppUtils
import unnamed.LogUtils

class FileConfigDataSourceImpl(
    private val logger: Logger
) : FileConfigDataSource {
    override fun getConfig(): EnrollmentConfig {
        logger.writeLine("Read config from file")

        // On success, the non-local return inside let exits getConfig at once, so the subfolder is
        // never read.
        runCatching {
            readFrom(getSdcardDir())
        }.onSuccess {
            logger.writeLine("Config found in SdcardDir")
        }.onFailure {
            LogUtils.logThrowable("WARNING: Failed to read from SdcardDir: ", it, logger)
        }.getOrNull()?.let { return it }

        // getOrThrow rethrows this second failure, while the first failure's cause is only logged.
        return runCatching {
            readFrom(getLoaderDir())
        }.onSuccess {
            logger.writeLine("Config found in LoaderDir")
        }.onFailure {
            LogUtils.logThrowable("WARNING: Failed to read from LoaderDir: ", it, logger)
        }.getOrThrow()
    }

    @Suppress("DEPRECATION")
    private fun getLoaderDir(): File = File(Environment.getExternalStorageDirectory(), "ru.nortezo.mcc")

    @Suppress("DEPRECATION")
    private fun getSdcardDir(): File = Environment.getExternalStorageDirectory()

    private fun readFrom(baseDir: File): EnrollmentConfig {
        val configFile = File(baseDir, ENROLLMENT_CONFIG_FILE_NAME)
        // A missing file throws IllegalStateException naming the directory, which the surrounding
        // runCatching logs.
        if (!configFile.exists()) {
            throw IllegalStateException("enroll.json not found in $baseDir")
        }
        
        val gson = Gson()
        // use closes the reader whether parsing succeeds or throws.
        val config = configFile.inputStream().reader().use { gson.fromJson(it, EnrollmentConfig::class.java) }
        
        val mdmServerUrl = config.mdmServerUrl 
            ?: throw IllegalStateException("MDM server URL not found in $configFile")
        // The URL is passed through AppUtils.buildHttpsUrl and swapped in with copy, which keeps
        // every other parsed field as read.
        val httpsMdmUrl = AppUtils.buildHttpsUrl(mdmServerUrl)
        
        return config.copy(mdmServerUrl = httpsMdmUrl)
    }

    companion object {
        private const val ENROLLMENT_CONFIG_FILE_NAME = "enroll.json"
    }
}
