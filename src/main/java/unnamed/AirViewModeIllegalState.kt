/*
 * Creates a new IllegalStateException with the message "allowAirViewMode" on every call.
 */
package unnamed

object AirViewModeIllegalState : Function0<IllegalStateException> {
   override fun invoke(): IllegalStateException {
      return IllegalStateException("allowAirViewMode");
   }
}
