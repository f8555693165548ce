package unnamed

import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.info.domain.MonitorInfo

/** The container the agent manages, as the device info report names it (ContainerType's value). */
interface GetContainerTypeInfoUseCase {
    fun execute(): String?
}

/** A work profile when the agent is profile owner, else a Knox container when one exists, else none. */
class GetContainerTypeInfoUseCaseImpl(
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo
) : GetContainerTypeInfoUseCase {
    override fun execute(): String? {
        val type = when {
            monitorInfo.isPaused -> ContainerType.WORK_PROFILE
            knoxInfo.getContainerId() >= 0 -> ContainerType.KNOX_CONTAINER
            else -> ContainerType.NONE
        }
        return ContainerType::class.java.getField(type.name).getAnnotation(com.google.gson.annotations.SerializedName::class.java).value
    }
}
