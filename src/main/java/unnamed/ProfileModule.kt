package unnamed

/**
 * The lifecycle phase component: hands out the phase repository.
 */
interface ProfileModule {
    fun getPhaseRepository(): PhaseRepository
}
