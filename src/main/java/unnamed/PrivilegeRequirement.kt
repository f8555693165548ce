/*
 * Describes a gate made of management privileges, Android and Knox API level ranges, and a caller
 * predicate; test returns true only when every part passes. Any level left at -1 switches off that
 * bound. The info objects are field-injected from init, so test relies on that injection.
 */
package unnamed

import javax.inject.Inject
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

data class PrivilegeRequirement(
    private val privileges: List<ManagementMode> = emptyList(),
    private val sinceAndroidApiLevel: Int = -1,
    private val beforeAndroidApiLevel: Int = -1,
    private val sinceKnoxApiLevel: Int = -1,
    private val beforeKnoxApiLevel: Int = -1,
    private val predicate: (Boolean) -> Boolean = { true },
) : BooleanPredicate {

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var knoxInfo: KnoxInfo

    @Inject
    lateinit var monitorInfo: MonitorInfo

    // Single-privilege form that wraps the mode in a one-element list.
    constructor(
        privilege: ManagementMode,
        sinceAndroidApiLevel: Int = -1,
        beforeAndroidApiLevel: Int = -1,
        sinceKnoxApiLevel: Int = -1,
        beforeKnoxApiLevel: Int = -1,
        predicate: (Boolean) -> Boolean = { true },
    ) : this(
        privileges = listOf(privilege),
        sinceAndroidApiLevel = sinceAndroidApiLevel,
        beforeAndroidApiLevel = beforeAndroidApiLevel,
        sinceKnoxApiLevel = sinceKnoxApiLevel,
        beforeKnoxApiLevel = beforeKnoxApiLevel,
        predicate = predicate,
    )

    init {
        AppComponentHolder.instance.bluetoothComponent.inject(this)
    }

    override fun test(value: Boolean): Boolean {
        // An empty list means no privilege requirement; otherwise one matching mode is enough. For
        // example, [DEVICE_OWNER, KNOX] passes on a closed monitor even when Knox is not enabled.
        val ok = privileges.isEmpty() ||
                privileges.any { p ->
                    when (p) {
                        ManagementMode.ADMIN -> monitorInfo.isDeployed
                        // OWNER accepts either the closed or the paused state, which covers both
                        // the DEVICE_OWNER and PROFILE_OWNER conditions.
                        ManagementMode.OWNER -> monitorInfo.isClosed || monitorInfo.isPaused
                        ManagementMode.DEVICE_OWNER -> monitorInfo.isClosed
                        ManagementMode.PROFILE_OWNER -> monitorInfo.isPaused
                        ManagementMode.CORPORATE_PROFILE_OWNER -> monitorInfo.isPaused && monitorInfo.isConnected
                        ManagementMode.KNOX -> knoxInfo.isKnoxEnabled
                        ManagementMode.SYSTEM -> monitorInfo.isInitialized
                    }
                }

        // The since bound is inclusive and the before bound exclusive. For example, since=26 and
        // before=29 accept SDK 26, 27 and 28.
        val validAndroidApi =
            ok
                && (sinceAndroidApiLevel == -1 || with(deviceInfo) { getSdkVersion() }
                    .run { this >= sinceAndroidApiLevel })
                && (beforeAndroidApiLevel == -1 || with(deviceInfo) { getSdkVersion() }
                    .run { this < beforeAndroidApiLevel })

        // Because && short-circuits, the Knox levels and the predicate are only checked after the
        // earlier checks pass. The predicate receives test's value unchanged.
        return validAndroidApi
            && (sinceKnoxApiLevel == -1 || knoxInfo.knoxApiLevel() >= sinceKnoxApiLevel)
            && (beforeKnoxApiLevel == -1 || knoxInfo.knoxApiLevel() < beforeKnoxApiLevel)
            && predicate(value)
    }

    // The text prints as Require(...) rather than the class name.
    override fun toString(): String =
        "Require" +
            "(privileges=$privileges, " +
            "sinceAndroidApiLevel=$sinceAndroidApiLevel, " +
            "beforeAndroidApiLevel=$beforeAndroidApiLevel, " +
            "sinceKnoxApiLevel=$sinceKnoxApiLevel, " +
            "beforeKnoxApiLevel=$beforeKnoxApiLevel, " +
            "predicate=$predicate" +
            ")"
}
