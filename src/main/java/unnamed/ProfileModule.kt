package unnamed

/**
 * The lifecycle phase component: hands out the phase repository, the phase setter and the phase captions.
 */
interface ProfileModule {
    fun getPhaseRepository(): PhaseRepository
    fun getSetPhaseUseCase(): SetPhaseUseCase
    fun getPhaseLabelFormatter(): PhaseLabelFormatter
    /** The current phase, read through the phase repository (the pre-provision step's). */
    fun getPhaseUseCase(): GetPhaseUseCase = PlatformModule().provideStateStore(getPhaseRepository())
}
