/*
 * Refreshes cached app info: one package when uid is given, returning the provider's result, or
 * all apps for a null uid, which always reports true. The container flag becomes the refresh
 * priority.
 */
package unnamed

class UpdateAppInfoCacheUseCaseImpl(
	private val cachedAppInfoProvider: CachedAppInfoProvider
): AsyncFlagChecker {

	override suspend fun isEnabled(
		uid: String?,
		container: Boolean
	): Boolean {
		AppLogger.debug(TAG, "[execute] uid $uid, container $container")
		if (uid != null) {
			return cachedAppInfoProvider.refreshApp(
				packageName = uid,
				priority = container
			)
		} else {
			cachedAppInfoProvider.refreshApps(
				priority = container
			)
			return true
		}
	}

	companion object {
		private const val TAG = "UpdateAppInfoCacheUseCaseImpl"
	}
}
