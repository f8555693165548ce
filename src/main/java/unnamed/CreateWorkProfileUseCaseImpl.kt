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
                .doOnSuccess { Logger3.instance.debug(TAG, "Create work profile") }
                .map { workProfileProvisionRepository.getConfig() }
                .doOnSuccess { Logger3.instance.debug(TAG, "Retrieved provision config") }
                .doOnError { LogUtils.logError("Failed to get provision config: ", it, Logger3.instance, TAG) }
                .flatMap { passAffiliationIdTask.provision(it) }
                .doOnSuccess(CrashHandler.WORK_PROFILE_CONFIG)
                .flatMap { presenter.provision(it).doOnSubscribe { Logger3.instance.debug(TAG, "Work profile provision started") } }
                .doOnError { LogUtils.logError("Work profile provision failed: ", it, Logger3.instance, TAG) }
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
