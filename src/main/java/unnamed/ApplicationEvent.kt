package unnamed

/** An application's state change, posted on the event bus. */
abstract class ApplicationEvent : BusEvent()
