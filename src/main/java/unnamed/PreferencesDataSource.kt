package unnamed

/** A preferences store (SharedPrefsDataSourceWrapper); the first commit shows no member of it. */
interface PreferencesDataSource
