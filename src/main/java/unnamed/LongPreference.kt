package unnamed

/**
 * A long setting kept in the monitor config.
 */
abstract class LongPreference(key: String, defaultValue: Long) : PreferenceValue<Long>(key, defaultValue)
