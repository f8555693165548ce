package unnamed

import android.content.Context

import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

internal class WorkProfileProvisionerImpl(val context: Context, val workProfileProvisionUtils: ProvisionIntentBuilder, val workProfileProvisionView: ProvisionGateway) : ProvisionUseCase {
    /**
     * Starts from the given config and passes it through the dispatchers in the order written, so
     * reordering them changes the step order.
     */
    override fun provision(config: WorkProfileProvisionConfig): Single<Unit> = Single.just(config)
        .map { workProfileProvisionUtils.buildProvisionIntent(context, it) }
        .doOnSuccess { workProfileProvisionUtils.validateProvisionIntent(context, it) }
        .map { workProfileProvisionView.launchProvisioning(context, it) }
        .flatMap { workProfileProvisionView.observeProvisionResult() }
        .map {
            // Success yields Unit; Failure rethrows its error.
            when (it) {
                is ProvisionResult.Success -> Unit
                is ProvisionResult.Failure -> throw it.error
            }
        }
}
