package unnamed

/**
 * Base of everything posted on the EventBus.
 */
abstract class BusEvent
