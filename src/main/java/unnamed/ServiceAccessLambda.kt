/*
 * Function object that returns the view model's phase-change stream from its use case on each
 * invoke.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

internal class ServiceAccessLambda(private val viewModel: MonitorInfoViewModel) : () -> Observable<out Any> {
    override fun invoke(): Observable<out Any> =
        viewModel.subscribeOnPhaseChangeUseCase.observePhases()
}
