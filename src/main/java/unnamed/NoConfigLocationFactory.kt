package unnamed

/**
 * Supplies the 'no_config_location' user restriction policy, with useParentProfile set to true.
 */
internal object NoConfigLocationFactory : Function0<UserRestrictionPolicy> {

    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy(
            restrictionKey = "no_config_location",
            useParentProfile = true,
        )
    }
}
