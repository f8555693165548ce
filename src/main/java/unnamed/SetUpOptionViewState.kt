/*
 * Setup screen state, which defaults to no config and an error validation.
 */
package unnamed

import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

data class SetUpOptionViewState(
    val config: SetUpConfig? = null,
    val validation: ValidationState = ValidationState.Error(),
)
