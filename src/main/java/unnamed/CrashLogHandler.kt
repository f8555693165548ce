/*
 * Handles an uncaught exception by writing a header, the throwable and each stack frame to a crash
 * log file through FileLogger, then ending the process with exit status 1.
 */
package unnamed

import ru.nortezo.mcc.App
import kotlin.system.exitProcess

class CrashLogHandler(private val app: App) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The entry named main_thread is opened under logs/crashes before any line is written.
        FileLogger(app.applicationContext, app.filesDir, false).apply {
            writeEntry("logs/crashes", "main_thread", false);
        }.use { logger ->
            logger.writeLine("EXCEPTION ON MAIN THREAD");
            logger.writeLine(throwable.toString());
            throwable.stackTrace.forEach { element ->
                logger.writeLine("    at $element");
            }
        }
        // Runs only after the use block has closed the logger.
        exitProcess(1);
    }
}
