package unnamed

import android.os.Environment
import java.io.File
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.MonitorConfigNotFoundException
import ru.nortezo.mcc.log.domain.logger.Logger

class InitialMonitorConfigReader(
    private val logger: Logger,
    private val configRepository: InitialMonitorConfigRepository,
    private val externalCacheDir: File?
) : InitialConfigProvider {

    /**
     * Three locations are tried in order: the storage root, its ru.nortezo.mcc folder, then
     * externalCacheDir. The first successful read wins. Each failure is logged, and if all fail
     * MonitorConfigNotFoundException is thrown.
     */
    override fun getInitialMonitorConfig(): InitialMonitorConfig {
        logger.writeLine("Read initial monitor config")

        runCatching {
            configRepository.readConfigFromFile(Environment.getExternalStorageDirectory().path)
        }.onSuccess {
            logger.writeLine("Config found in SdcardDir")
        }.onFailure {
            "WARNING: Failed to read from SdcardDir: ".logWithError(it, logger)
        }.getOrNull()?.let {
            return it
        }

        runCatching {
            configRepository.readConfigFromFile(File(Environment.getExternalStorageDirectory(), "ru.nortezo.mcc").path)
        }.onSuccess {
            logger.writeLine("Config found in LoaderDir")
        }.onFailure {
            "WARNING: Failed to read from LoaderDir: ".logWithError(it, logger)
        }.getOrNull()?.let {
            return it
        }

        runCatching {
            // A null externalCacheDir makes !! throw inside runCatching. That is logged as a
            // failure and ends in the exception.
            configRepository.readConfigFromFile(externalCacheDir!!.absolutePath)
        }.onSuccess {
            logger.writeLine("Config found in ${externalCacheDir!!.absolutePath}")
        }.onFailure {
            "WARNING: Failed to read from externalCacheDir: ".logWithError(it, logger)
        }.getOrNull()?.let {
            return it
        }

        throw MonitorConfigNotFoundException()
    }
}

/** Logs this message with the error that ended a read attempt. */
private fun String.logWithError(error: Throwable, logger: Logger) = logger.writeLine(this + error)
