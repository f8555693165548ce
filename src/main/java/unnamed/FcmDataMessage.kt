package unnamed

/**
 * Сообщение без типа полезной нагрузки.
 *
 * @property data полезная нагрузка
 */
open class FcmDataMessage(
    val data: Map<String, String> = mapOf()
): FcmBaseMessage() {
    /**
     * trimMargin drops the blank first and last lines and the leading | markers. The result ends
     * with a newline after the closing parenthesis.
     */
    override fun toString() = """
            |FcmDataMessage(
            |data=$data,
            |)
            |
        """.trimMargin()
}
