package unnamed

/** Makes the apps a kiosk needs besides its own (the package installer) available. */
interface AdditionalKioskAppsPolicy {
    fun enforce()
}
