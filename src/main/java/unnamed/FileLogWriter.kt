/*
 * Writes formatted log messages to rotating files, driven by a FileLogConfig from the channel
 * consumer base class. onConfig opens a file once path, directory and base name are all non-blank.
 * onMessage drops messages until then, and reopens the file when it grows too old or too large.
 * log filters messages by the configured level.
 */
package unnamed

class FileLogWriter(
    logFormatter: LogLineFormatter
) : ChannelLogConsumer<FileLogConfig>(
    TAG,
    FileLogConfigurator(),
    logFormatter
) {

    private val writer: LogFileWriter = FileNameTimestampParser()

    override fun isWarnEnabled(): Boolean = writer.isOpen()

    override suspend fun onMessage(message: String) {
        if (!writer.isOpen()) {
            return
        }

        // Reopening through writeEntry also prunes old files down to maxFiles before this message
        // is written.
        if (writer.isOlderThan(config.rotationIntervalMillis)
            || writer.isSizeExceeded(config.rotationFileSizeKb)
        ) {
            writeEntry(writer, config)
        }

        writer.write(message)
    }

    override fun log(messageLevel: LogLevel, tag: String, msg: String, e: Throwable?) {
        // Unknown level names fall back to WARNING.
        val level = when (config.level) {
            "verbose" -> LogLevel.VERBOSE
            "debug" -> LogLevel.DEBUG
            "info" -> LogLevel.INFO
            "warning" -> LogLevel.WARNING
            "error" -> LogLevel.ERROR
            "assert" -> LogLevel.ASSERT
            else -> LogLevel.WARNING
        }

        // Messages below the configured level are dropped here and never reach the base class.
        if (messageLevel.priority >= level.priority) {
            super.log(messageLevel, tag, msg, e)
        }
    }

    override suspend fun onConfig(settings: FileLogConfig) {
        with(settings as FileLogConfig) {
            val isConfigComplete = listOf(
                externalStoragePath,
                dir,
                baseFileName
            ).all { it.isNotBlank() }

            // Reopens only when no file is open or the open file is at another location, so a
            // repeated identical config keeps the current file.
            if (isConfigComplete && (!writer.isOpen() || !writer.isOpenFor(
                    externalStoragePath,
                    dir,
                    baseFileName
                ))
            ) {
                writeEntry(writer, this)
            }
        }
    }

    fun writeEntry(writer: LogFileWriter, fileConfig: FileLogConfig) {
        writer.open(
            fileConfig.externalStoragePath,
            fileConfig.dir,
            fileConfig.baseFileName
        )
        writer.cleanOldFiles(
            fileConfig.externalStoragePath,
            fileConfig.dir,
            fileConfig.baseFileName,
            fileConfig.maxFiles
        )
    }

    companion object {
        private const val TAG = "FileLog"
    }
}
