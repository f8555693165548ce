package unnamed

/**
 * Значение настройки, читаемое и записываемое через [MonitorConfigStore]
 */
abstract class PreferenceValue<T : Any>(val key: String, val defaultValue: T) {
    /**
     * Найти и получить значение настройки
     */
    open fun get() = MonitorConfigStore.get(key, defaultValue, false)
    /**
     * Добавить значение настройки
     */
    open fun setValue(v: T) {
        MonitorConfigStore.put(key, v)
    }

    /**
     * Goes through setValue, so overrides of setValue also apply here.
     */
    fun put(v: T) = setValue(v)
}
