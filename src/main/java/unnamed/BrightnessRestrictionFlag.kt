package unnamed

internal object BrightnessRestrictionFlag : () -> SingleFlagUserRestrictionPolicy {
    override fun invoke(): SingleFlagUserRestrictionPolicy {
        // Each call builds a new policy for the "no_config_brightness" restriction key.
        return SingleFlagUserRestrictionPolicy("no_config_brightness")
    }
}
