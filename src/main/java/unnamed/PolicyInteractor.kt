package unnamed

/** The developer panel's wipes: the data wipe, and the forced device wipe. */
interface PolicyInteractor {
    fun wipeData()
    fun wipeDevice()
}
