package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** Disables (hides) an installed application, in the container when asked (the counterpart of [EnableApplicationUseCase]). */
interface DisableApplicationUseCase {
    fun disable(uid: String, container: Boolean, apiResolutionStrategy: FrameworkApiResolutionStrategy? = null)
}
