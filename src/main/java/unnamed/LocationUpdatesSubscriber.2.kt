package unnamed

// Parked from LocationUpdatesSubscriber (its other merged lambda: a guarded event store section whose
// EventScheduler, EventContext, Event and Guard.Section exist nowhere); not built.
internal class LocationUpdatesSubscriberSection(
    private val first: Any,
    private val second: Any,
    private val third: Any
) {
    override fun execute(): Any? {
        val scheduler = first as EventScheduler
        val eventContext = second as EventContext
        val event = third as Event

        // The event is saved before work is scheduled so that the scheduled work can find it.
        scheduler.store.save(eventContext, event)
        scheduler.workScheduler.schedule(eventContext, 1)
        return null
    }
}
