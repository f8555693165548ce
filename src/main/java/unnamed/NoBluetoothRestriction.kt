/*
 * Supplies a UserRestrictionPolicy for the "no_bluetooth" key with true.
 */
package unnamed

object NoBluetoothRestriction : Function0<UserRestrictionPolicy> {
    override fun invoke() = UserRestrictionPolicy("no_bluetooth", true)
}
