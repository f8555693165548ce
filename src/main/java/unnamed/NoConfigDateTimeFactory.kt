package unnamed

object NoConfigDateTimeFactory : () -> UserRestrictionPolicyRef {
    /**
     * Each call builds a new reference with the restriction switched on.
     */
    override fun invoke(): UserRestrictionPolicyRef =
        UserRestrictionPolicyRef(
            restriction = "no_config_date_time",
            target = true,
        )
}
