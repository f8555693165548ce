package unnamed

/** The info component's dependency that hands over the Zebra manager wrapper (ZebraProvidersModule). */
interface WorkModule {
    fun getZebraManagerWrapper(): ZebraManagerWrapper
}
