package unnamed

/** Makes the map a caller fills ([CommandInjector]: an insertion-ordered one). */
interface MapProvider {
    fun createMap(): Any
}
