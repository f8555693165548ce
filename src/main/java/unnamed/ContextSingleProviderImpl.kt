package unnamed

import android.content.Context
import ru.nortezo.mcc.AdminReceiver
import io.reactivex.rxjava3.core.Single

/** Enables the managed profile this app owns (DevicePolicyManager.setProfileEnabled). */
class ContextSingleProviderImpl(private val context: Context) : ContextSingleProvider {
    override fun get(): Single<Unit> = Single.fromCallable {
        AdminReceiver.getDevicePolicyManager(context).setProfileEnabled(AdminReceiver.getAdminComponent(context))
    }.doOnSuccess(LoggingConsumer.workProfileEnabledLogger)
}
