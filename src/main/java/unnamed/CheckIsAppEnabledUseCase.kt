package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** True when the app is enabled (not hidden or disabled), on the device or in the container (implemented by [PackageAccessChecker]). */
interface CheckIsAppEnabledUseCase {
    fun isPackageAllowed(uid: String, strictCheck: Boolean, strategy: FrameworkApiResolutionStrategy? = null): Boolean
}
