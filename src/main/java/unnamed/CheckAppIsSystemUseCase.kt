package unnamed

/** True when the package is a system app (implemented by [AppInstalledCheckerImpl]). */
interface CheckAppIsSystemUseCase {
    fun isSystem(uid: String): Boolean
}
