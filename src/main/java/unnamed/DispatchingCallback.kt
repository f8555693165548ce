package unnamed

import io.reactivex.rxjava3.functions.Consumer
import ru.nortezo.mcc.knoxlicense.model.LicenseResult
import ru.nortezo.mcc.location.domain.model.Location

// operationType selects which of the captured callbacks this instance runs
class DispatchingCallback(private val context: Any?, private val operationType: Int) : Consumer<Any> { override fun accept(value: Any) { when (operationType) { 0 -> { logConcatenated("new token=", context as String, Logger.Companion, "FcmTokenRemoteDataSourceImpl") } 1 -> { val callback = context as (Any?) -> Unit; callback((value as LicenseResult).th) } 2 -> { val repository = context as CreateWorkProfileUseCaseImpl; repository.workProfileProvisionRepository.setCreationInProgress(true) } 3 -> { val provider = context as LocationProviderImpl; provider.locationInfoRepository.saveTime((value as Location).time) } else -> { val task = context as ScheduledTask<*>; task.onFailure(value as Throwable) } } } }
