package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.nortezo.mcc.info.domain.MonitorInfo

class MaybeSetUpWorkProfileUseCaseImpl(
    val monitorInfo: MonitorInfo,
    val workProfileProvisionRepository: WorkProfileProvisioning,
    val setAffiliationIdTask: AffiliationIdsUseCase,
    val enableWorkProfileTask: ContextSingleProvider,
    val setupWorkProfileIntentsTask: WorkProfileRequester,
    val applyWorkProfileRestrictionsTask: ApplyWorkProfileRestrictionsTask
) : MaybeSetUpWorkProfileUseCase {

    override fun provision(): Single<Unit> {
        // Provisioning runs only while the monitor is paused; in every other state this returns an
        // immediate success.
        if (!monitorInfo.isPaused) {
            return Single.just(Unit)
        }
        // The check and the mark happen under the lock, so concurrent calls start the chain at
        // most once.
        return synchronized(this) {
            if (workProfileProvisionRepository.isProvisionFinalized()) {
                Single.just(Unit)
            } else {
                // The mark is set before the chain runs, so a failed chain is not started again by
                // later calls.
                workProfileProvisionRepository.setProvisionFinalized()
                // RxJava applies the subscribeOn nearest the source, so the subscription starts on
                // the main thread.
                Single.just(Unit)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap { setAffiliationIdTask.applyAffiliationIds() }
                    .flatMap { enableWorkProfileTask.createSingle().doOnSuccess(LoggingConsumer.workProfileEnabledLogger) }
                    .flatMap { setupWorkProfileIntentsTask.requestWorkProfile() }
                    .flatMap { applyWorkProfileRestrictionsTask.start() }
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        AppLogger.e(TAG, "Work profile provisioned")
                    }
            }
        }
    }

    companion object {
        private const val TAG = "WorkProfileProvisioner"
    }
}
