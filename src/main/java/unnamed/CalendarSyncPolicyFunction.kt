package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor strings must match DevicePolicyHolder's method: arity 2, and "(ZZ)V" means two
 * booleans returning void.
 */
internal class CalendarSyncPolicyFunction(
    private val holder: DevicePolicyHolder
) : FunctionReferenceImpl(
    2,
    holder,
    DevicePolicyHolder::class.java,
    "allowChangeDataSyncPolicyCalendar",
    "allowChangeDataSyncPolicyCalendar(ZZ)V",
    0
), Function2<Boolean, Boolean, Unit> {
    /**
     * The same canWrite value is applied to the Calendar sanitize, export and import properties.
     */
    override fun invoke(canWrite: Boolean, canContext: Boolean) {
        val r = holder.container.rcpPolicy
        r.setAllowChangeDataSyncPolicy(
            listOf("Calendar"),
            "knox-sanitize-data",
            canWrite
        )
        r.setAllowChangeDataSyncPolicy(
            listOf("Calendar"),
            "knox-export-data",
            canWrite
        )
        r.setAllowChangeDataSyncPolicy(
            listOf("Calendar"),
            "knox-import-data",
            canWrite
        )
    }
}
