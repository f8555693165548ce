package unnamed

/**
 * A set-up field whose input fails its check (`SetUpViewModel2`).
 */
enum class InputErrorType {
    URL,
    INVITE_CODE,
    LOGIN,
    PASSWORD,
}
