/*
 * Runs work profile provisioning as one RxJava Single. The config is turned into an intent, the
 * intent is validated, provisioning is launched with it, and the chain then switches to the
 * gateway's result stream. Anything that validation throws inside doOnSuccess fails the Single
 * before provisioning is launched. Nothing runs until the Single is subscribed.
 */
package unnamed

import android.app.Activity
import android.content.Context

import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionCancelledException
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

internal class WorkProfileProvisionerImpl(val context: Context, val workProfileProvisionUtils: ProvisionIntentBuilder, val workProfileProvisionView: ProvisionGateway) : ProvisionUseCase {
    /**
     * The value returned by launchProvisioning is discarded; only the result stream read in
     * flatMap decides the outcome.
     */
    override fun provision(config: WorkProfileProvisionConfig): Single<Unit> = Single.just(config)
        .map { workProfileProvisionUtils.buildProvisionIntent(context, it) }
        .doOnSuccess { workProfileProvisionUtils.validateProvisionIntent(context, it) }
        .map { workProfileProvisionView.launchProvisioning(context, it) }
        .flatMap { workProfileProvisionView.observeProvisionResult() }
        .map {
            // Success with RESULT_OK yields Unit, another code (a cancel) fails with
            // ProvisionCancelledException; Failure rethrows its error.
            when (it) {
                is ProvisionResult.Success -> if (it.resultCode != Activity.RESULT_OK) throw ProvisionCancelledException()
                is ProvisionResult.Failure -> throw it.error
            }
        }
}
