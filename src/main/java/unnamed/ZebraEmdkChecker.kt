package unnamed

import com.symbol.emdk.VersionManager
import kotlinx.coroutines.runBlocking

class ZebraEmdkChecker(
    val zebraManagerWrapper: ZebraManagerWrapper,
) : ZebraInfo {
    override fun isZebraEmdkAvailable(): Boolean =
        runCatching {
            val emdkVersion =
                runBlocking {
                    zebraManagerWrapper.loadVersionManager()
                }.getVersion(VersionManager.VERSION_TYPE.EMDK)

            // Пустая версия означает, что EMDK недоступен
            !emdkVersion.isNullOrBlank()
        }.getOrDefault(false)
}
