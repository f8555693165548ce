package unnamed

/**
 * Supplies the no_physical_media user restriction policy, applied with useParentProfile set to
 * true.
 */
internal object NoPhysicalMediaProvider : () -> UserRestrictionPolicy {

    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy(
            restrictionKey = "no_physical_media",
            useParentProfile = true,
        )
    }
}
