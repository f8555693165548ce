/*
 * Picks a settings object with resolveMostSuitableSettings based on turn, then sets its wipe
 * threshold to number as given.
 */
package unnamed

class SetMaximumFailedPasswordsForWipeFunction(private val receiver: PasswordPolicyManager) : Function2<Int, Boolean, Unit> {
   override fun invoke(number: Int, turn: Boolean) {
      PasswordPolicyManager.resolveMostSuitableSettings(receiver, turn).setMaximumFailedPasswordsForWipe(number)
   }
}
