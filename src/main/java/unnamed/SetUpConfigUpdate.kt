/*
 * A state reducer that returns a copy of the view state with its config replaced and all other
 * fields kept.
 */
package unnamed

import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

class SetUpConfigUpdate(val config: SetUpConfig) :
    (SetUpOptionViewState) -> SetUpOptionViewState {
    override fun invoke(viewState: SetUpOptionViewState): SetUpOptionViewState {
        return (viewState.copy(config = config))
    }
}
