/*
 * Launches resetError on the view model's scope, so invoke returns without waiting.
 */
package unnamed

import kotlinx.coroutines.launch

class ResetErrorStateAction(
    private val viewModel: ExitKioskViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.resetError()
        }
    }
}
