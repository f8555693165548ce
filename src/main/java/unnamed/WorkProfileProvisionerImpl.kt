package unnamed

import android.content.Context

import io.reactivex.rxjava3.core.Single

import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

internal class WorkProfileProvisionerImpl(val context: Context, val workProfileProvisionUtils: StartProvisionFlowUseCase, val workProfileProvisionView: ProvisionGateway) : ProvisionUseCase {
    /**
     * Starts from the given config and passes it through the dispatchers in the order written, so
     * reordering them changes the step order.
     */
    override fun provision(config: WorkProfileProvisionConfig): Single<Unit> = Single.just(config)
        .m(TaskDispatcher(
            this,
            14
        ))
        .h(DispatchingListener(
            this,
            1
        ))
        .m(CallbackDispatcher2(this, 15))
        .j(CallbackDispatcher(this, 13))
        .m(DispatchFunction2.RESULT_MAPPER)
}
