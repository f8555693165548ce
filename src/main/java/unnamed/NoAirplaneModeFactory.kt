package unnamed

/**
 * Supplies the 'no_airplane_mode' user restriction policy, with its second argument set to true.
 */
internal object NoAirplaneModeFactory : Function0<UserRestrictionPolicy> {

    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_airplane_mode", true)
    }
}
