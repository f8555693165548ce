package unnamed

/**
 * A set-up field whose input fails its check (`SetUpOptionViewModel`).
 */
enum class InputErrorType {
    URL,
    INVITE_CODE,
    LOGIN,
    PASSWORD,
}
