/*
 * Roots the state event hierarchy, so every state is also a bus event.
 */
package unnamed

sealed class BaseState : BusEvent()
