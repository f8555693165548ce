package unnamed

/** The kiosk's events for the server (KioskEventRepositoryImpl): an app of the kiosk that failed to start. */
interface KioskEventRepository {
    fun registerKioskAppStartError(app_uid: String, error_details: String)
}
