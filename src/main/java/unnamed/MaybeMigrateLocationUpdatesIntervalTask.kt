package unnamed

/** The upgrade step that moves the legacy location update interval (LocationIntervalMigration). */
interface MaybeMigrateLocationUpdatesIntervalTask {
    fun migrate()
}
