package unnamed

/** The disable step that stops event sending. */
interface DisableSendEventsTask {
    fun execute()
}
