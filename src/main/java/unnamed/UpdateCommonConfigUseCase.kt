package unnamed

/**
 * Hands the SafeSDK its common config: kit id, package, deploy location and storage paths.
 */
interface UpdateCommonConfigUseCase {
    fun update()

    operator fun invoke() = update()
}
