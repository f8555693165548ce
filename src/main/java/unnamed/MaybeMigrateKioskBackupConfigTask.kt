package unnamed

/** The upgrade step that moves the deprecated kiosk backup config (KioskConfigMigrator). */
interface MaybeMigrateKioskBackupConfigTask {
    fun migrateDeprecatedKioskConfig()
}
