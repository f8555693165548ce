/*
 * Chooses which of several interchangeable API objects (owner, Knox, Zebra, system or default) to
 * use, from a FrameworkApiResolutionStrategy ordinal and live state in monitorInfo, knoxInfo and
 * zebraInfo. resolve maps the ordinal straight to one candidate. resolveWithFallback walks a
 * priority chain for each ordinal and ends at defaultApi. resolveAll gathers every candidate whose
 * condition holds. State is read again on each call.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

public class ApiResolutionFactoryImpl(
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val zebraInfo: ZebraInfo,
) : ApiResolutionFactory {

    /**
     * No state is checked. Ordinal 0 yields null, 1 and 2 yield knoxApi, 3 ownerApi, 4 systemApi
     * and 5 zebraApi, even when that argument is null. Any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    override fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolve(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API?,
        zebraApi: ZEBRA_API?,
        systemApi: SYSTEM_API?,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): API {

        // Matching on ordinal ties the branches to the enum's declaration order, so reordering its
        // constants changes the candidate each strategy picks.
        return when (apiResolutionStrategy.ordinal) {
            0 -> {
                null
            }

            1, 2 -> {
                knoxApi
            }

            3 -> {
                ownerApi
            }

            4 -> {
                systemApi
            }

            5 -> {
                zebraApi
            }

            else -> throw NoWhenBranchMatchedException()
        } as API
    }

    /**
     * Within each branch the first candidate that is non-null and whose condition is true wins.
     * For example, ordinal 1 with Knox inactive, the monitor paused and ownerApi set returns
     * ownerApi, even if Zebra is available.
     */
    override fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolveWithFallback(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API?,
        zebraApi: ZEBRA_API?,
        systemApi: SYSTEM_API?,
        defaultApi: DEFAULT_API,
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
    ): API {
        return when (apiResolutionStrategy.ordinal) {
            // Ordinals 0 and 3 share the same owner-first order.
            0, 3 -> {
                // Owner first, then Knox, Zebra, system, default.
                when {
                    (monitorInfo.isClosed || monitorInfo.isPaused) && ownerApi != null -> ownerApi
                    knoxInfo.isActive() && knoxApi != null -> knoxApi
                    zebraInfo.isAvailable() && zebraApi != null -> zebraApi
                    monitorInfo.isInitialized && systemApi != null -> systemApi
                    else -> defaultApi
                }
            }

            1 -> {
                // Knox first, then owner, Zebra, system, default.
                when {
                    knoxInfo.isActive() && knoxApi != null -> knoxApi
                    (monitorInfo.isClosed || monitorInfo.isPaused) && ownerApi != null -> ownerApi
                    zebraInfo.isAvailable() && zebraApi != null -> zebraApi
                    monitorInfo.isInitialized && systemApi != null -> systemApi
                    else -> defaultApi
                }
            }

            2 -> {
                // Preferred Knox first, then owner, active Knox, Zebra, system, default.
                when {
                    // Knox can win at two levels here: first when preferred, and again after the
                    // owner check when only active.
                    knoxInfo.isPreferred() && knoxApi != null -> knoxApi
                    (monitorInfo.isClosed || monitorInfo.isPaused) && ownerApi != null -> ownerApi
                    knoxInfo.isActive() && knoxApi != null -> knoxApi
                    zebraInfo.isAvailable() && zebraApi != null -> zebraApi
                    monitorInfo.isInitialized && systemApi != null -> systemApi
                    else -> defaultApi
                }
            }

            4 -> {
                // System first, then owner, Knox, Zebra, default.
                when {
                    monitorInfo.isInitialized && systemApi != null -> systemApi
                    (monitorInfo.isClosed || monitorInfo.isPaused) && ownerApi != null -> ownerApi
                    // Ordinals 4 and 5 test Knox with isAvailable() instead of isActive().
                    knoxInfo.isAvailable() && knoxApi != null -> knoxApi
                    zebraInfo.isAvailable() && zebraApi != null -> zebraApi
                    else -> defaultApi
                }
            }

            5 -> {
                // Zebra first, then owner, Knox, system, default.
                when {
                    zebraInfo.isAvailable() && zebraApi != null -> zebraApi
                    (monitorInfo.isClosed || monitorInfo.isPaused) && ownerApi != null -> ownerApi
                    knoxInfo.isAvailable() && knoxApi != null -> knoxApi
                    monitorInfo.isInitialized && systemApi != null -> systemApi
                    else -> defaultApi
                }
            }

            else -> throw NoWhenBranchMatchedException()
        } as API
    }

    /**
     * Uses the fixed order owner, Knox, Zebra, system and consults no strategy.
     */
    override fun <API, OWNER_API : API, KNOX_API : API, ZEBRA_API : API, SYSTEM_API : API, DEFAULT_API : API> resolveAll(
        ownerApi: OWNER_API,
        knoxApi: KNOX_API?,
        zebraApi: ZEBRA_API?,
        systemApi: SYSTEM_API?,
        defaultApi: DEFAULT_API,
    ): List<API> {
        val apis = buildList<API?> {
            when {
                monitorInfo.isClosed || monitorInfo.isPaused -> {
                    add(ownerApi)
                }
            }

            when {
                knoxInfo.isAvailable() -> {
                    add(knoxApi)
                }
            }

            when {
                zebraInfo.isAvailable() -> {
                    add(zebraApi)
                }
            }

            when {
                monitorInfo.isInitialized -> {
                    add(systemApi)
                }
            }

            when {
                // Null entries added above still count. When Knox is available but knoxApi is
                // null, the list holds one null, defaultApi is skipped and the result is empty.
                isEmpty() -> {
                    add(defaultApi)
                }
            }
        }

        // Removes the nulls collected above and keeps the order.
        return apis.mapNotNull {
            it as? API
        }
    }
}
