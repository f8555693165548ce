package unnamed

/** A rotating log file: the files named 'baseFileName.index.log' in path/dir. */
interface LogFileWriter {
    fun cleanOldFiles(path: String, dir: String, baseFileName: String, keep: Int)
    fun open(path: String, dir: String, baseFileName: String)
    fun write(text: String)
    fun isSizeExceeded(limitKb: Long): Boolean
    fun isOlderThan(ms: Long): Boolean
    fun isOpen(): Boolean
    fun isOpenFor(path: String, dir: String, baseFileName: String): Boolean
}
