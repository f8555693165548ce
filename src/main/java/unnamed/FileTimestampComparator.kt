package unnamed

import java.io.File

/** Orders log files newest first, by the index in their names ('app.4.log' before 'app.3.log'). */
class FileTimestampComparator(private val parser: FileNameTimestampParser) : Comparator<File> {
    override fun compare(a: File, b: File): Int = with(parser) {
        b.name.parseTimestamp().compareTo(a.name.parseTimestamp())
    }
}
