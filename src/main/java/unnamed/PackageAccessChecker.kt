/*
 * Decides whether an app is enabled by picking a framework API strategy and delegating the check
 * to the supervisor resolved for that strategy.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Провершик доступа до приложения.
 *
 * @param appStateSupervisorFactory фабрика поставщиков данных о пакетах
 */
class PackageAccessChecker(
    private val appStateSupervisorFactory: AppStateSupervisorResolver,
    private val monitorInfo: MonitorInfo,
): CheckIsAppEnabledUseCase {
    override fun isPackageAllowed(
        uid: String,
        strictCheck: Boolean,
        strategy: FrameworkApiResolutionStrategy?
    ): Boolean {
        // An explicit strategy always wins. Otherwise a paused monitor or a non-strict check
        // selects Android Enterprise. Only a strict check while the monitor is not paused prefers
        // Knox Premium.
        val resolutionStrategy = strategy ?: if (monitorInfo.isPaused || !strictCheck) {
            FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
        } else {
            FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM
        }

        // strictCheck is passed on to the resolved supervisor as well as being used to choose the
        // strategy.
        return appStateSupervisorFactory
            .resolve(resolutionStrategy)
            .isAppEnabled(uid, strictCheck)
    }
}
