/*
 * Turns a holder's OTA update policy entries into a FreezeSchedule and hands it to the supervisor.
 * apply reads the policy type, the optional maintenance window times and up to five freeze
 * periods, builds the matching schedule variant and calls setPolicy. remove delegates to the
 * supervisor's remove, and onStart does nothing.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

class OtaUpdatePolicyProfileApplicator(
    private val supervisor: OtaUpdatePolicySupervisor
) : Applicator {

    override fun onStart(holder: AssignableHolder) {
        // do nothing
    }

    override fun apply(holder: AssignableHolder, prevHolder: AssignableHolder?) {
        Logger.verbose(TAG, "Apply $holder")
        val policies = holder.policies
        // first throws NoSuchElementException when systemUpdatePolicy is absent, and the cast
        // throws if its value is not a String; the window times become null when they are missing
        // or not Int.
        val updatePolicyId = policies.first { it.id == "systemUpdatePolicy" }.value as String
        val startTime = policies.find { it.id == "systemUpdateStartTime" }?.value as? Int
        val endTime = policies.find { it.id == "systemUpdateEndTime" }?.value as? Int

        if (updatePolicyId == "Windowed" && (startTime == null || endTime == null)) {
            throw IllegalArgumentException("Windowed OTA updates policy must have maintenance window")
        }

        // Slots 1 to 5 are tried; a slot missing any of its four Int fields is dropped, so if only
        // the freezePeriod2 fields are complete the result is a one-element list.
        val freezePeriods = (1..5).mapNotNull {
            val prefix = "freezePeriod$it."
            val startDay = policies.find { it.id == "${prefix}startDay" }?.value as? Int
                ?: return@mapNotNull null
            val endDay = policies.find { it.id == "${prefix}endDay" }?.value as? Int
                ?: return@mapNotNull null
            val startMonth = policies.find { it.id == "${prefix}startMonth" }?.value as? Int
                ?: return@mapNotNull null
            val endMonth = policies.find { it.id == "${prefix}endMonth" }?.value as? Int
                ?: return@mapNotNull null
            FreezePeriodEntity(startMonth, startDay, endMonth, endDay)
        }

        val newPolicy = when (updatePolicyId) {
            "Automatic" -> FreezeSchedule.Auto(freezePeriods)
            "Windowed" -> {
                // Smart-casts the nullable times to Int; the earlier Windowed check already
                // guarantees both are set.
                require(startTime != null)
                require(endTime != null)
                FreezeSchedule.Windowed(
                    maintenanceDayWindow = MaintenanceDayWindow(startTime, endTime),
                    freezePeriods = freezePeriods
                )
            }
            "Postponed" -> FreezeSchedule.Postpone(freezePeriods)
            else -> throw IllegalArgumentException("Unknown OTA updates policy type: $updatePolicyId")
        }

        Logger.info(TAG, "[set] currentPolicy=${supervisor.getPolicy()}")
        Logger.info(TAG, "[set] newPolicy=$newPolicy")
        supervisor.setPolicy(newPolicy)
    }

    override fun remove(holder: AssignableHolder) {
        Logger.verbose(TAG, "Remove $holder")
        supervisor.remove()
    }

    private companion object {
        const val TAG = "OtaUpdatePolicyProfileApplicator"
    }
}
