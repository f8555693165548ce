package unnamed

/** The container the agent manages, as the device info report names it (ContainerType's value). */
interface GetContainerTypeInfoUseCase {
    fun execute(): String?
}
