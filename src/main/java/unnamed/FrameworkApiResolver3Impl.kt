package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Chooses among the variants of one framework API by what the app may use on this device: the
 * owner API when the app is device or profile owner, Knox when the Knox API answers (Knox premium
 * also needs its permissions), the system API when the app is a system app; Zebra only when asked
 * for and its EMDK answers. The strategy sets which usable variant wins; the default variant is the last resort.
 */
class FrameworkApiResolver3Impl(
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val zebraInfo: ZebraInfo
) : FrameworkApiResolver3 {

    override fun resolve(
        ownerApi: Any?,
        knoxApi: Any?,
        zebraApi: Any?,
        systemApi: Any?,
        strategyConfig: FrameworkApiResolutionStrategy
    ): Any? = candidates(ownerApi, knoxApi, zebraApi, systemApi, strategyConfig).firstOrNull()

    override fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolveApi(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API,
        zebraApi: ZEBRA_API,
        systemApi: SYSTEM_API,
        defaultApi: DEFAULT_API,
        strategyConfig: FrameworkApiResolutionStrategy
    ): API = candidates(ownerApi, knoxApi, zebraApi, systemApi, strategyConfig).firstOrNull() ?: defaultApi

    /** Every usable variant, owner first; the default one when none is usable. */
    override fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolveApis(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API,
        zebraApi: ZEBRA_API,
        systemApi: SYSTEM_API,
        defaultApi: DEFAULT_API
    ): List<API> = candidates(ownerApi, knoxApi, null, systemApi, FrameworkApiResolutionStrategy.MOST_SUITABLE)
        .ifEmpty { listOf(defaultApi) }

    private fun <API> candidates(
        ownerApi: API?,
        knoxApi: API?,
        zebraApi: API?,
        systemApi: API?,
        strategy: FrameworkApiResolutionStrategy
    ): List<API> {
        val owner = ownerApi.takeIf { monitorInfo.isEnabled }
        val knox = knoxApi.takeIf { knoxInfo.isKnoxAvailable() }
        val system = systemApi.takeIf { monitorInfo.isInitialized }
        val order = when (strategy) {
            FrameworkApiResolutionStrategy.MOST_SUITABLE,
            FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE -> listOf(owner, knox, system)
            FrameworkApiResolutionStrategy.PREFER_KNOX -> listOf(knox, owner, system)
            FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM ->
                listOf(knox.takeIf { knoxInfo.hasKnoxPermissions() }, owner, system)
            FrameworkApiResolutionStrategy.PREFER_SYSTEM -> listOf(system, owner, knox)
            FrameworkApiResolutionStrategy.PREFER_ZEBRA -> listOf(zebraApi.takeIf { zebraInfo.isAvailable() }, owner, knox, system)
        }
        return order.filterNotNull()
    }
}
