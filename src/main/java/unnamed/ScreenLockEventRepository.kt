package unnamed

/** Reports screen lock changes to the server (ScreenLockEventRepositoryImpl). */
interface ScreenLockEventRepository {
    fun onScreenLocked(locks: List<String>)

    fun onScreenUnlocked()
}
