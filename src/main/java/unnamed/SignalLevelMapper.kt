package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

/** A Wi-Fi signal level (level, number of levels) as a WifiSignalLevel. */
interface SignalLevelMapper : Mapper<Pair<Int, Int>, WifiSignalLevel>
