/*
 * A Unit callback that pushes the owner view model's current state from its state source back
 * through updateState.
 */
package unnamed

class ReloadAfterUpdateLambda(
    private val owner: NetworkSettingsViewModel
) : (Unit) -> Unit {
    override fun invoke(selector: Unit) {
    	owner.updateState(param = owner.stateSource.currentState())
    }
}
