package unnamed

/**
 * The component that hands out the work-interval use cases.
 */
interface StorageModule {
    fun getSetNormalizedWorkIntervalsUseCase(): SetNormalizedWorkIntervalsUseCase
}
