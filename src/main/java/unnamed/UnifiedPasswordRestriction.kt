package unnamed

object UnifiedPasswordRestriction : Function0<UserRestrictionPolicy> {

    /**
     * Each call returns a new policy for the no_unified_password user restriction.
     */
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy("no_unified_password")
}
