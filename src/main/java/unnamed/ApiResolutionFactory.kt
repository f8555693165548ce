package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Chooses among the owner, Knox, Zebra and system implementations of one framework API by
 * strategy and device state; the fallback forms end with a non-platform default.
 */
interface ApiResolutionFactory {

    fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolve(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API?,
        zebraApi: ZEBRA_API?,
        systemApi: SYSTEM_API?,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): API

    fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolveWithFallback(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API?,
        zebraApi: ZEBRA_API?,
        systemApi: SYSTEM_API?,
        defaultApi: DEFAULT_API,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): API

    fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolveAll(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API?,
        zebraApi: ZEBRA_API?,
        systemApi: SYSTEM_API?,
        defaultApi: DEFAULT_API,
    ): List<API>
}
