package unnamed

/** The upgrade step that stores the management strategy for an install older than 5.0 (MonitorVersionMigration). */
interface MaybeMigrateStrategyTask {
    fun migrate()
}
