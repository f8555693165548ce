/*
 * Each reset applies a default-constructed RootCheckConfig through the root check config use case.
 */
package unnamed

import ru.nortezo.mcc.root.domain.model.RootCheckConfig

class RootCheckConfigResetter(
    private val setRootCheckConfigUseCase: SetRootCheckConfigUseCase,
) : SetDefaultRootCheckConfigTask {
    override fun reset() {
        setRootCheckConfigUseCase.applyConfig(
            RootCheckConfig()
        )
    }
}
