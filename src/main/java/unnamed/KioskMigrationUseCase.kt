package unnamed

/** The upgrade step that removes the deprecated kiosk profiles and their policies (KioskProfileMigrator). */
interface KioskMigrationUseCase {
    fun migrateKioskProfiles()
}
