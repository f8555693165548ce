/*
 * Creates a Boolean policy value holder from the value true and a CalendarSyncPolicyFunction over
 * the device policy.
 */
package unnamed

class StateFlowFactory3(
    private val devicePolicy: DevicePolicyHolder,
) : (() -> PolicyValueHolder<Boolean>) {

    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(
        true,
        CalendarSyncPolicyFunction(devicePolicy),
    )
}
