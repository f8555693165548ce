/*
 * A singleton that returns a new UserRestrictionPolicy for the "no_config_brightness" key on each
 * call.
 */
package unnamed

internal object BrightnessRestrictionFlag : () -> UserRestrictionPolicy {
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_config_brightness")
    }
}
