package unnamed

/**
 * The space the store filters its apps by: 1 a Knox device, 2 a container, 3 a device without Knox.
 */
class DeployLocationFilter(private val space: Int) {
    fun toFilterString(): String = space.toString()
}
