package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/** Clears an app's data (in the Knox container when the flag says so). */
interface WipeAppDataUseCase {
    suspend fun wipeAppData(packages: String, isKnoxEnabled: Boolean, frameworkApiResolutionStrategy: FrameworkApiResolutionStrategy)
}
