/*
 * Maps a (signal level, maximum level) pair onto a WifiSignalLevel. It splits 0..max into equal
 * bands, one per enum constant, and indexes the constants in reverse, so larger inputs pick
 * earlier constants. The index is clamped to the valid range.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

/**
 * Стандартная логика нормализации - линейное распределение уровней.
 */
class NormalizedWifiSignalLevelMapperImpl : SignalLevelMapper {
    override fun map(value: Pair<Int, Int>): WifiSignalLevel {
        val normalizedSignalLevel = value.first
        val maxSignalLevel = value.second
        LogDispatcher.instance.verbose(
            TAG,
            "normalizedSignalLevel=$normalizedSignalLevel, maxSignalLevel=$maxSignalLevel",
        )

        val normSignalLevels = maxSignalLevel.coerceAtLeast(0)
        val signalNormed = normalizedSignalLevel.coerceAtMost(maxSignalLevel)
        val levelsCount = WifiSignalLevel.values().size
        // Example with five constants and a maximum of 100: an input of 30 gives 30/(100/5)=1.5,
        // truncated to 1, then 5-1-1=3. An input of 100 gives 5, then -1, which is clamped to 0.
        val normalizedLevel = (signalNormed / (normSignalLevels.toFloat() / levelsCount)).toInt()
            .let { intLevel -> levelsCount - intLevel - 1 }
            .coerceIn(0, levelsCount - 1)

        return WifiSignalLevel.values()[normalizedLevel]
    }

    companion object {
        private const val TAG = "NormalizedWifiSignalLevelMapperImpl"
    }
}
