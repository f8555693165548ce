package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

/** Disables an app through the app state supervisor the strategy resolves, as [EnableApplicationUseCaseImpl] enables it. */
class DisableApplicationUseCaseImpl(
    val appStateSupervisorFactory: AppStateSupervisorResolver,
    val monitorInfo: MonitorInfo,
) : DisableApplicationUseCase {
    override fun disable(uid: String, container: Boolean, apiResolutionStrategy: FrameworkApiResolutionStrategy?) {
        LogDispatcher.instance.debug(LOG_TAG, "uid=$uid, container=$container")
        runCatching {
            val strategy = apiResolutionStrategy ?: when {
                monitorInfo.isPaused -> FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
                container -> FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM
                else -> FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
            }
            appStateSupervisorFactory.resolve(strategy).disableApp(uid, container)
        }.onFailure {
            LogDispatcher.instance.error(LOG_TAG, "Failed to disable $uid, container=$container", it)
            throw it
        }
    }

    companion object {
        private const val LOG_TAG = "DisableApplicationUseCaseImpl"
    }
}
