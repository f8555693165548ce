/*
 * Enables an app by uid, optionally inside the container, through the supervisor that the resolver
 * returns for a framework API strategy. An explicit strategy wins; otherwise the monitor's pause
 * state and the container flag choose one. Both outcomes are logged.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

class EnableApplicationUseCaseImpl(
    val appStateSupervisorFactory: AppStateSupervisorResolver,
    val monitorInfo: MonitorInfo,
) : EnableApplicationUseCase {
    override fun enable(uid: String, container: Boolean, apiResolutionStrategy: FrameworkApiResolutionStrategy?) {
        LogDispatcher.instance.debug(LOG_TAG, "uid=$uid, container=$container")

        runCatching {
            // Example: with a null strategy, monitor not paused and container=true, this yields
            // PREFER_KNOX_PREMIUM; when paused it yields Android Enterprise even for the
            // container.
            val strategy = apiResolutionStrategy ?: when {
                monitorInfo.isPaused -> FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
                container -> FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM
                else -> FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
            }

            appStateSupervisorFactory
                .resolve(strategy)
                .enableApp(uid, container)
        }.onSuccess {
            LogDispatcher.instance.debug(LOG_TAG, "$uid successfully enabled, container=$container")
        }.onFailure {
            LogDispatcher.instance.error(LOG_TAG, "Failed to enable $uid, container=$container", it)

            // Rethrowing after logging keeps runCatching from swallowing the error, so the caller
            // gets the original exception.
            throw it
        }
    }

    companion object {
        private const val LOG_TAG = "EnableApplicationUseCaseImpl"
    }
}
