package unnamed

import io.reactivex.rxjava3.core.Single

class WorkProfileProvision2(
    private val workProfileProvisionRepository: WorkProfileProvisioning,
    private val presenter: ProvisionUseCase,
    private val passAffiliationIdTask: WorkProfileProvisionerContract,
) : WorkProfileProvision {

    override fun provision(): Single<Unit> =
        if (workProfileProvisionRepository.isProvisioned()) {
            Single.just(Unit)
        } else {
            SingleActionWrapper(
                Single.just(Unit)
                    .h(EventLogConsumer.INSTANCE)
                    .j(TaskDispatcher(this, 12))
                    .j(CallbackHandler(this, 14))
                    .j(CallbackDispatcher2(this, 13))
                    .g(DispatchingCallback(this, 2)),
                ActionRunnable(this, 1),
            )
                .h(NotifyOnErrorFunction.INSTANCE)
                .f(LoggingConsumer.INSTANCE)
        }

    companion object {

        const val DEFAULT_VALUE: Int = 0

    }

}
