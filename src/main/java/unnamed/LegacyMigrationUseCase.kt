package unnamed

/** The upgrade's config migration from the legacy preferences and database (LegacyMigrator). */
interface LegacyMigrationUseCase {
    suspend fun migrate()
}
