/*
 * Adapts HardwareEnabler to AyyaHardwareSupervisor by passing each setEnabled flag straight to
 * setState.
 */
package unnamed

class HardwareSupervisorAdapter(
    private val ayyaHardwareSupervisor: AyyaHardwareSupervisor
) : HardwareEnabler {
    override fun setEnabled(enabled: Boolean) {
        ayyaHardwareSupervisor.setState(enabled)
    }
}
