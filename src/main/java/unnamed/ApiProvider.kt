package unnamed

/** Gives the battery API of the best API available (implemented by [BatteryApiProvider]). */
interface ApiProvider {
    fun get(): BatteryApi
}
