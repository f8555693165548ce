package unnamed

/**
 * No-argument callback that stops the gray screen through the host's view model interactor.
 */
class StopGrayScreenAction(
    private val host: GrayScreenHost
) : () -> Unit {

    override fun invoke() {
        host.viewModel.interactor.stopGrayScreen()
    }
}
