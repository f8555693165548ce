package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Enables an installed application, in the container when asked (implemented by [EnableApplicationUseCaseImpl]).
 */
interface EnableApplicationUseCase {
    fun enable(uid: String, container: Boolean, apiResolutionStrategy: FrameworkApiResolutionStrategy? = null)
}
