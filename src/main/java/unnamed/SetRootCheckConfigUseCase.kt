package unnamed

import ru.nortezo.mcc.root.domain.model.RootCheckConfig

/** Sets the root check config the monitor config carries (implemented by [RootCheckConfigUseCaseImpl]). */
interface SetRootCheckConfigUseCase {
    fun applyConfig(config: RootCheckConfig)
}
