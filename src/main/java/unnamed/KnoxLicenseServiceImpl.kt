/*
 * Activates and deactivates Knox licences and relays their results, which arrive asynchronously
 * through KnoxLicenseReceiver's streams. Each observe method keeps one long-lived subscription
 * that forwards each result's throwable to a listener and replaces any earlier subscription of the
 * same kind. The suspend methods subscribe first, then start the manager call, then suspend until
 * the callback or a thrown exception completes the deferred. They dispose the temporary
 * subscription on every path.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.license.EnterpriseLicenseManager
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CompletableDeferred
import ru.nortezo.mcc.knoxlicense.framework.KnoxLicenseReceiver

internal class KnoxLicenseServiceImpl(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
) : KnoxLicenseApi {

    /**
     * Each field holds the current subscription of one observe method and is disposed before it is
     * replaced; passing a null listener still drops the old one and leaves a subscription that
     * does nothing.
     */
    private var statusSubscription: Disposable? = null
    private var activationSubscription: Disposable? = null
    private var errorSubscription: Disposable? = null
    private var resultSubscription: Disposable? = null
    private var stateSubscription: Disposable? = null

    override fun observeLegacyLicenseValidation(listener: ((Throwable?) -> Unit)?) {
        stateSubscription?.dispose()
        stateSubscription = KnoxLicenseReceiver.legacyValidationResults.subscribe {
            listener?.invoke(it.th)
        }
    }

    override fun observeLicenseValidation(listener: ((Throwable?) -> Unit)?) {
        errorSubscription?.dispose()
        errorSubscription = KnoxLicenseReceiver.kpeValidationResults.subscribe {
            listener?.invoke(it.th)
        }
    }

    override fun observeLicenseDeactivation(listener: ((Throwable?) -> Unit)?) {
        activationSubscription?.dispose()
        activationSubscription = KnoxLicenseReceiver.kpeDeactivationResults.subscribe {
            listener?.invoke(it.th)
        }
    }

    override fun observeLegacyLicenseActivation(listener: ((Throwable?) -> Unit)?) {
        resultSubscription?.dispose()
        resultSubscription = KnoxLicenseReceiver.legacyActivationResults.subscribe {
            listener?.invoke(it.th)
        }
    }

    override fun observeLicenseActivation(listener: ((Throwable?) -> Unit)?) {
        statusSubscription?.dispose()
        statusSubscription = KnoxLicenseReceiver.kpeActivationResults.subscribe {
            listener?.invoke(it.th)
        }
    }

    override suspend fun activateKpe(key: String) {
        val deferred = CompletableDeferred<Throwable?>()

        // Subscribing before the activation call means a result that arrives at once is not
        // missed.
        val disposable = KnoxLicenseReceiver.kpeActivationResults.subscribe(
            LicenseResultCallback(deferred, 0),
        )

        try {
            KnoxEnterpriseLicenseManager.getInstance(context).activateLicense(key)
        } catch (ex: Throwable) {
            // A synchronous failure completes the deferred, so await below rethrows it at once
            // instead of waiting for a broadcast.
            deferred.completeExceptionally(ex)
        }

        val receivedException: Throwable? = try {
            deferred.await()
        } catch (ex: Throwable) {
            disposable.dispose()
            throw ex
        }

        disposable.dispose()
        // A non-null throwable from the receiver is raised to the caller; null counts as success.
        if (receivedException != null) throw receivedException
    }

    override suspend fun deactivateKpe(key: String) {
        val deferred = CompletableDeferred<Throwable?>()

        // Same subscribe, call and await sequence as activateKpe, but on the deactivation stream.
        val disposable = KnoxLicenseReceiver.kpeDeactivationResults.subscribe(
            LicenseResultCallback(deferred, 1),
        )

        try {
            KnoxEnterpriseLicenseManager.getInstance(context)
                .deActivateLicense(key)
        } catch (ex: Throwable) {
            deferred.completeExceptionally(ex)
        }

        val receivedException: Throwable? = try {
            deferred.await()
        } catch (ex: Throwable) {
            disposable.dispose()
            throw ex
        }

        disposable.dispose()
        if (receivedException != null) throw receivedException
    }

    override fun isLegacyLicenseRequired(): Boolean {
        // True only for enabled Knox whose version is between 7 and 20 inclusive; for example,
        // version 21 gives false here while isKpeSupported still gives true.
        return knoxInfo.isEnabled && knoxInfo.version() <= 20 && knoxInfo.version() >= 7
    }

    override fun isKpeSupported(): Boolean {
        return knoxInfo.isEnabled && knoxInfo.version() >= 7
    }

    override suspend fun activateLegacyLicense(key: String) {
        val deferred = CompletableDeferred<Throwable?>()

        // Same sequence as activateKpe, using the older EnterpriseLicenseManager and the legacy
        // activation stream.
        val disposable = KnoxLicenseReceiver.legacyActivationResults.subscribe(
            LicenseResultCallback(deferred, 0),
        )

        try {
            EnterpriseLicenseManager.getInstance(context).activateLicense(key)
        } catch (ex: Throwable) {
            deferred.completeExceptionally(ex)
        }

        val receivedException: Throwable? = try {
            deferred.await()
        } catch (ex: Throwable) {
            disposable.dispose()
            throw ex
        }

        disposable.dispose()
        if (receivedException != null) throw receivedException
    }

}
