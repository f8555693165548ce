/*
 * Applies a root check config by handing it unchanged to the root check policy's updateConfig.
 */
package unnamed

import ru.nortezo.mcc.root.domain.model.RootCheckConfig

class RootCheckConfigUseCaseImpl(
    private val rootCheckPolicy: RootCheckPolicy,
) : SetRootCheckConfigUseCase {
    override fun applyConfig(config: RootCheckConfig) {
        rootCheckPolicy.updateConfig(config)
    }
}
