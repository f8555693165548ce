package unnamed

/** The APN part of the graph, as the assignable component reads it (the APN applicator's use cases). */
interface ApnModule {
    fun getAddOrUpdateApnUseCase(): AddOrUpdateApnUseCase

    fun getRemoveApnUseCase(): RemoveApnUseCase
}
