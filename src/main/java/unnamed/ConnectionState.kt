/*
 * Two connection states, idle and active, usable as bus events.
 */
package unnamed

sealed class ConnectionState : BaseState() {
    object Idle : ConnectionState()
    object Active : ConnectionState()
}
