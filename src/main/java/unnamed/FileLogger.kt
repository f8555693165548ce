/*
 * Appends timestamped lines to a per-tag log file and can mirror them to the system log.
 * writeEntry must be called first, because it records the tag and opens the file. Until it
 * succeeds, writeLine writes to no file, and every failure is swallowed.
 */
package unnamed

import android.content.Context
import android.os.Build
import ru.nortezo.mcc.log.domain.logger.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintStream
import java.util.Date

/**
 * Файловый логгер
 */
class FileLogger(
    private val context: Context,
    private val baseDir: File?,
    private val logToSystem: Boolean
) : Logger {

    private var printer: PrintStream? = null
    private val dateFormat = AppUtils.createDateFormat()
    private var tag: String? = null

    /**
     * Открытие файла для логгирования
     */
    @Throws(FileNotFoundException::class)
    private fun openLogFile(dir: String, tag: String, isUserLocked: Boolean) {
        // With no baseDir, a user-locked device on Android N or later uses external files under
        // device-protected storage, and any other case uses the normal context; a null result
        // throws, and writeEntry ignores that.
        val base = baseDir ?: (if (isUserLocked) (when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> context.createDeviceProtectedStorageContext()
            else -> context
        }) else context).getExternalFilesDir(null)
        ?: throw IllegalStateException("Unable to provide base directory")

        // If the subdirectory cannot be made, the file goes straight into the base directory.
        val dirFile = File(base, dir).let { if (it.exists() || it.mkdirs()) it else base }
        // The file is opened in append mode, so entries add to an existing tag.log.
        printer = PrintStream(FileOutputStream(File(dirFile, "$tag.log"), true))
    }

    /** Завершение ведения данной записи лога. */
    override fun close() {
        try {
            printer?.close()
            printer = null
        } catch (e: Throwable) {
            // ignore
        }
    }

    override fun writeLine(message: String) {
        try {
            printer?.println("${dateFormat.format(Date())} $message")
            if (logToSystem) AppLogger.debug("Logger-$tag", message)
        } catch (e: Throwable) {
            // ignore
        }
    }

    override fun writeEntry(dir: String, tag: String, isUserLocked: Boolean) {
        this.tag = tag
        try {
            // Открытие файла для логгирования
            openLogFile(dir, tag, isUserLocked)
        } catch (e: Throwable) {
            // ignore
        }
    }
}

typealias LoggerImpl = FileLogger
