/*
 * Keeps at most one log file open at a time. open picks the index after the highest existing one
 * for the base name, creates that file and replaces any current writer. write appends and flushes.
 * isSizeExceeded and isOlderThan let a caller decide when to reopen, and cleanOldFiles prunes
 * files in FileTimestampComparator order. The opened path, dir and base name are remembered so
 * isOpenFor can tell whether a request targets the current file.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

/**
 * Writes log files named 'baseFileName.index.log' and removes old ones.
 */
class FileNameTimestampParser : LogFileWriter {

    private var openedPath: String? = null

    private var openedDir: String? = null

    private var openedBaseFileName: String? = null

    private var writer: OutputStreamWriter? = null

    private var logFile: File? = null

    /**
     * Stays -1 until the first open; isOlderThan reports false in that state.
     */
    private var openedAt: Long = -1

    override fun cleanOldFiles(
        path: String,
        dir: String,
        baseFileName: String,
        keep: Int
    ) {
        require(path.isNotBlank()) { "Path is blank" };
        require(dir.isNotBlank()) { "Directory is blank" }
        require(baseFileName.isNotBlank()) { "Base file name is blank" }

        // A keep value below 1 is raised to 1, so the first file in comparator order is never
        // deleted.
        val keepCount = if (keep < 1) 1 else keep
        val file = File(path, dir)

        if (!file.exists() || !file.isDirectory) {
            error("Directory not found or not a directory: $file")
        }

        val fileList = file.listFiles() ?: error("Directory is not accessible: $file")

        // Matching is by prefix only, so a base name app also selects files such as apps.0.log.
        fileList
            .asSequence()
            .filter { !it.isDirectory }
            .filter { it.name.startsWith(baseFileName) }
            .sortedWith(FileTimestampComparator(this))
            .drop(keepCount)
            .forEach { it.delete() }
    }

    override fun open(
        path: String,
        dir: String,
        baseFileName: String
    ) {
        require(path.isNotBlank()) { "Path is blank" };
        require(dir.isNotBlank()) { "Directory is blank" }

        val file = File(path, dir)

        if (file.exists() && !file.isDirectory) {
            error("$file exists and is not a directory")
        }

        // mkdirs also creates missing parent directories, and a false result is treated as an
        // error.
        if (!file.exists() && !file.mkdirs()) {
            error("Unable to create $file")
        }

        if (!file.exists() || !file.isDirectory) {
            throw IllegalArgumentException("Directory not found or not a directory: $file")
        }

        require(baseFileName.isNotBlank()) { "Base file name is blank" }

        val fileList = file.listFiles() ?: error("Directory is not accessible: $file")

        // If any matching name has no numeric second dot-separated part, parseTimestamp throws and
        // open fails.
        val maxTimestamp = fileList
            .asSequence()
            .filterNot { it.isDirectory }
            .filter { it.name.startsWith(baseFileName) }
            .map { it.name.parseTimestamp() }
            .maxOrNull()

        // The first file gets index 0, later ones follow the highest existing index.
        val timestamp = maxTimestamp?.plus(1) ?: 0L

        require(file.exists() && file.isDirectory) { "Bad directory" }
        require(baseFileName.isNotBlank()) { "Base file name is blank" }

        // For example, existing app.0.log and app.4.log give app.5.log, and a directory with no
        // match gives app.0.log.
        val logFile = File(file, "$baseFileName.${timestamp}.log")

        if (logFile.exists() && logFile.isDirectory) {
            error("$logFile exists and is a directory")
        }

        // An existing file of this name is reused, and FileOutputStream without append mode
        // truncates it.
        if (!logFile.exists() && !logFile.createNewFile()) {
            error("Unable to create $logFile")
        }

        openedPath = path
        openedDir = dir
        openedBaseFileName = baseFileName

        // Closes the previous stream first, so reopening switches to the new file without leaving
        // the old one open.
        writer?.close()
        writer = OutputStreamWriter(FileOutputStream(logFile), Charsets.UTF_8)

        this.logFile = logFile
        openedAt = System.currentTimeMillis()
    }

    override fun write(text: String) {
        // Does nothing before open. Flushing after every write keeps the file length current for
        // isSizeExceeded.
        writer?.write(text)
        writer?.flush()
    }

    override fun isSizeExceeded(limitKb: Long): Boolean {
        val length = logFile?.length() ?: return false

        return if (length <= 0) {
            false
        } else {
            // Uses integer division, so 1535 bytes with limitKb 1 gives 1 >= 1 (true), while 1023
            // bytes gives 0 (false).
            length / 1024 >= limitKb
        }
    }

    override fun isOlderThan(ms: Long): Boolean {
        if (openedAt == -1L) return false
        // A gap exactly equal to ms still counts as not older.
        return openedAt + ms < System.currentTimeMillis()
    }

    override fun isOpen() = writer != null

    override fun isOpenFor(path: String, dir: String, baseFileName: String): Boolean {
        // Compares the arguments only; it does not check whether a writer is actually open.
        return openedPath == path
                && openedDir == dir
                && openedBaseFileName == baseFileName
    }

    /**
     * For "app.3.log" this yields 3. For "app.log", "log".toLong() throws. A dotted base such as
     * "my.app.0.log" also throws, because "app" is taken as the index.
     */
    fun String.parseTimestamp(): Long {
        return this.split('.').drop(1).first().toLong()
    }

}
