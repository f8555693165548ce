/*
 * Asks the state controller to set every component class name from the repository to
 * COMPONENT_ENABLED_STATE_ENABLED, one call per name.
 */
package unnamed

import android.content.pm.PackageManager

class ComponentStateEnforcer(
    private val monitorComponentRepository: MonitorComponentRepository,
    private val componentStateSupervisor: ComponentStateController
) : EnableMonitorComponentsTask {
    /**
     * Enables all monitor components
     */
    override fun run() {
        // An empty result from getComponents(null) enables nothing.
        monitorComponentRepository
            .getComponents(null)
            .forEach { className ->
                componentStateSupervisor.setComponentState(className, PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
            }
    }
}
