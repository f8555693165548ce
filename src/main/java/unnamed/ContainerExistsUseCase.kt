package unnamed

/** Tells whether the Knox container this agent created exists now. */
interface ContainerExistsUseCase {

    fun execute(): Boolean
}
