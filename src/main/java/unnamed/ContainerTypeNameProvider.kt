/*
 * Reports the container type as a fixed string by first picking a ContainerType and then mapping
 * it to a name.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.info.domain.MonitorInfo

class ContainerTypeNameProvider(
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo
) : GetContainerTypeInfoUseCase {

    override fun execute(): String {
        // The order matters: a paused monitor reports a work profile even when Knox containers are
        // supported, and only the remaining case yields none.
        val containerType = when {
            monitorInfo.isPaused -> ContainerType.WORK_PROFILE
            knoxInfo.isContainerSupported() -> ContainerType.KNOX_CONTAINER
            else -> ContainerType.NONE
        }
        return when (containerType) {
            ContainerType.WORK_PROFILE -> "android_work_profile"
            ContainerType.KNOX_CONTAINER -> "samsung_knox"
            ContainerType.NONE -> "none"
        }
    }
}
