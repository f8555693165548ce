package unnamed

/** The order of the kiosk launcher's items (KioskConfigRepositoryImpl). */
interface KioskRepository {
    fun reconcileItems(liveItems: List<ListItem2>): List<ListItem2>
    fun updateItems(items: List<ListItem2>, enabled: Boolean)
}
