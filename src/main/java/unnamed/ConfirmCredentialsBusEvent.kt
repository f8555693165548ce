/*
 * Bus events for a credentials confirmation result: a singleton success, or a failure carrying its
 * throwable.
 */
package unnamed

sealed class ConfirmCredentialsBusEvent : BusEvent() {
  object Success : ConfirmCredentialsBusEvent() {
    override fun toString(): String = "ConfirmCredentialsBusEvent.Success"
  }

  data class Failure(val th: Throwable) : ConfirmCredentialsBusEvent()
}
