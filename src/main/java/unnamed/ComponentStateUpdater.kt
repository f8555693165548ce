/*
 * Gets the components the repository lists for the given enabled value and sets the same flag
 * value, 2, on each one through the state controller.
 */
package unnamed

import android.content.ComponentName

class ComponentStateUpdater(
    private val monitorComponentRepository: MonitorComponentRepository,
    private val componentStateSupervisor: ComponentStateController,
) : ComponentUpdater {

    override fun updateComponents(enabled: Boolean) {
        monitorComponentRepository.getComponents(enabled).forEach { componentName: ComponentName ->
            componentStateSupervisor.setComponentFlags(componentName, 2)
        }
    }
}
