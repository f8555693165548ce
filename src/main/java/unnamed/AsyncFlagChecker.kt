package unnamed

/**
 * Suspend-style check: returns a Boolean (UpdateAppInfoCacheUseCase: refreshes the app info cache).
 */
interface AsyncFlagChecker {

    suspend fun isEnabled(name: String?, flag: Boolean): Boolean
}
