package unnamed

/**
 * Фабрика, создающая [UserRestrictionPolicy] для
 * настройки WiFi.
 */
object NoConfigWifiFactory : () -> UserRestrictionPolicy {

    /**
     * Each call returns a new no_config_wifi restriction, already enabled.
     */
    override fun invoke(): UserRestrictionPolicy {
        return UserRestrictionPolicy("no_config_wifi", useParentProfile = true)
    }
}
