/*
 * Closed set of two singleton bus events, one for telephony and one for SIM changes.
 */
package unnamed

internal sealed class ConfigChangedBusEvent : NonInstantiable(), ScreenLockSystemEvent {

    object Telephony : ConfigChangedBusEvent() {
        /**
         * Without this override, each object would print its class name and hash code.
         */
        override fun toString(): String {
            return "ConfigChangedBusEvent.Telephony"
        }
    }

    object Sim : ConfigChangedBusEvent() {
        override fun toString(): String {
            return "ConfigChangedBusEvent.Sim"
        }
    }
}
