/*
 * Supplies a UserRestrictionPolicy for the literal key no_wifi_tethering, with the second
 * constructor argument set to true.
 */
package unnamed

internal object WifiTetheringRestrictionLambda : () -> UserRestrictionPolicy {

    override fun invoke() = UserRestrictionPolicy("no_wifi_tethering", true)
}
