/*
 * Supplies the user-restriction policy for the "no_unmute_microphone" key, with useParentProfile
 * set to true.
 */
package unnamed

object NoUnmuteMicrophoneFlagProvider : () -> UserRestrictionPolicy {

    private const val RESTRICTION = "no_unmute_microphone"

    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(restrictionKey = RESTRICTION, useParentProfile = true)

}
