package unnamed

/**
 * Each invoke runs the subscribe use case again and returns its result.
 */
internal class ServiceAccessLambda(private val viewModel: MonitorInfoViewModel) : () -> Any? {
    override fun invoke(): Any? =
        viewModel.subscribeOnPhaseChangeUseCase.execute()
}
