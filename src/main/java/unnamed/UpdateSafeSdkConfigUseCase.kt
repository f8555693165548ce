package unnamed

/**
 * Hands the SafeSDK its common config and the stored log configs (file, server, UDP).
 */
interface UpdateSafeSdkConfigUseCase {
    fun execute()
}
