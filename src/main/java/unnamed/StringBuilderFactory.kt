package unnamed

/** A StringBuilder started with a text, and a text joined with a number. */
object StringBuilderFactory {
    @JvmStatic
    fun create(start: String): StringBuilder = StringBuilder(start)

    @JvmStatic
    fun newBuilder(start: String): StringBuilder = StringBuilder(start)

    @JvmStatic
    fun concat(text: String, number: Int): String = text + number
}
