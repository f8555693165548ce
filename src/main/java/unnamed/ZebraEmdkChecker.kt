package unnamed

import com.symbol.emdk.VersionManager
import kotlinx.coroutines.runBlocking

class ZebraEmdkChecker(
    val zebraManagerWrapper: ZebraManagerWrapper,
) : ZebraInfo {
    override fun isAvailable(): Boolean =
        runCatching {
            val emdkVersion =
                runBlocking { ConfigSuspendAction(this@ZebraEmdkChecker)() }.getVersion(VersionManager.VERSION_TYPE.EMDK)

            // Пустая версия означает, что EMDK недоступен
            !emdkVersion.isNullOrBlank()
        }.getOrDefault(false)

    /** A Zebra device is one whose EMDK answers with a version. */
    override fun isZebraDevice(): Boolean = isAvailable()

    /** The EMDK API is supported where it answers. */
    override fun isSupported(): Boolean = isAvailable()
}
