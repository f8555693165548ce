/*
 * Sealed bus event with singleton cases Changed and Cancelled, each giving fixed toString text.
 */
package unnamed

internal sealed class PasswordBusEvent private constructor() : BusEvent() {
  object Changed : PasswordBusEvent() {
    override fun toString() = "PasswordBusEvent.Changed"
  }

  object Cancelled : PasswordBusEvent() {
    override fun toString() = "PasswordBusEvent.Cancelled"
  }
}
