package unnamed

/** Maps an error of the server or the agent to the details its message is made from. */
interface ExceptionMapper {
    fun map(entity: Throwable): ScreenState
}
