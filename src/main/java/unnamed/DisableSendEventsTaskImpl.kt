package unnamed

/** Stops sending the queued universal events (the init phase's EnableSendEventsTaskImpl resumes it). */
class DisableSendEventsTaskImpl(private val universalEventQueue: EventDispatcher) : DisableSendEventsTask {
    override fun execute() = universalEventQueue.shutdown()
}
