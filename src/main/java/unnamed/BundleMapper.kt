package unnamed

/**
 * Maps a model to the Bundle a provider call answers with.
 */
interface BundleMapper {
    fun map(model: Any): Any
}
