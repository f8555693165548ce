package unnamed

/** Resumes sending of the queued universal events (the disable phase's counterpart stops it). */
class EnableSendEventsTaskImpl(private val universalEventQueue: EventDispatcher) : EnableSendEventsTask {
    override fun execute() = universalEventQueue.start()
}
