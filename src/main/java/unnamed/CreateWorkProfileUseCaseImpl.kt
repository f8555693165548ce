package unnamed

import io.reactivex.rxjava3.core.Single

class CreateWorkProfileUseCaseImpl(
    internal val workProfileProvisionRepository: WorkProfileProvisioning,
    private val presenter: ProvisionUseCase,
    private val passAffiliationIdTask: WorkProfileProvisionerContract,
) : CreateWorkProfileUseCase {

    override fun provision(): Single<Unit> =
        if (workProfileProvisionRepository.isCreationInProgress()) {
            Single.just(Unit)
        } else {
            Single.just(Unit)
                .doOnSuccess { LogDispatcher.instance.debug(TAG, "Create work profile") }
                .map { workProfileProvisionRepository.getConfig() }
                .doOnSuccess { LogDispatcher.instance.debug(TAG, "Retrieved provision config") }
                .doOnError { LogUtils.logError("Failed to get provision config: ", it, LogDispatcher.instance, TAG) }
                .flatMap { passAffiliationIdTask.provision(it) }
                .doOnSuccess(CrashHandler.WORK_PROFILE_CONFIG)
                .flatMap { presenter.provision(it).doOnSubscribe { LogDispatcher.instance.debug(TAG, "Work profile provision started") } }
                .doOnError { LogUtils.logError("Work profile provision failed: ", it, LogDispatcher.instance, TAG) }
                // Creation stays marked as started once the system's provisioning has answered;
                // a failure clears the mark so that a later pre-provision tries again.
                .doOnSuccess(DispatchingCallback(this, 2))
                .doOnError { workProfileProvisionRepository.setCreationInProgress(false) }
                .doOnError(LoggingConsumer.createWorkProfileErrorLogger)
        }

    companion object {

        const val DEFAULT_VALUE: Int = 0
        private const val TAG = "CreateWorkProfileUseCaseImpl"

    }

}
