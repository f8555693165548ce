package unnamed

import android.content.Context

/**
 * Enables the phone number detection policy when the service is created and disables it when the
 * service is destroyed. join does nothing.
 */
class PhoneNumberDetectionLifecycle(
    private val phoneNumberDetectionSupervisor: PhoneNumberDetectionPolicy,
) : ServiceLifecycleListener {

    override fun onServiceCreate(context: Context) {
        phoneNumberDetectionSupervisor.enable()
    }

    override fun join() = Unit

    override fun onServiceDestroy(context: Context) {
        phoneNumberDetectionSupervisor.disable()
    }
}
