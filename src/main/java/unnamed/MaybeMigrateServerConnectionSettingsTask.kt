package unnamed

/** The upgrade step that moves the legacy server connection settings (ServerConnectionSettingsMigrator). */
interface MaybeMigrateServerConnectionSettingsTask {
    fun migrate()
}
