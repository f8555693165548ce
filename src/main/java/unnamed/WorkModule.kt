package unnamed

/** The info component's dependency that hands over the Zebra manager wrapper (ProvidersModule5). */
interface WorkModule {
    fun getZebraManagerWrapper(): ZebraManagerWrapper
}
