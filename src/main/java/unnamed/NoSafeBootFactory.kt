package unnamed

/**
 * Фабрика, создающая [UserRestrictionPolicy] для
 * запрета загрузки в безопасном режиме.
 */
object NoSafeBootFactory : () -> UserRestrictionPolicy {

    /**
     * Each call returns a new no_safe_boot restriction, already enabled.
     */
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_safe_boot", useParentProfile = true)
    }
}
