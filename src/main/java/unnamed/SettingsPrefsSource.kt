package unnamed

/** The settings preferences store (SettingsPrefsDataSource); the first commit shows no member of it. */
interface SettingsPrefsSource
