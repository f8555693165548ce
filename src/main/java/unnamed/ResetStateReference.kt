/*
 * Function object that calls the view model's resetState on each invoke.
 */
package unnamed

class MethodReference(private val viewModel: MonitorInfoViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetState()
    }
}
