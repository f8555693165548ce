package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class ScreenCaptureDisabledReference(
    receiver: ManagedPolicyProvider
) : FunctionReferenceImpl(
    2,
    receiver,
    ManagedPolicyProvider::class.java,
    "setScreenCaptureDisabled",
    "setScreenCaptureDisabled(ZZ)V",
    0
), Function2<Boolean, Boolean, Unit> {

    /**
     * The second argument is ignored. Every admin manager the provider returns gets the setting,
     * all with the same admin component.
     */
    override fun invoke(isScreenCaptureDisabled: Boolean, uselessBool: Boolean) {
        val managedPolicyProvider = (receiver) as ManagedPolicyProvider
        for (i in managedPolicyProvider.provideAllAdminManagers()) {
            i.setScreenCaptureDisabled(
                managedPolicyProvider.adminComponent,
                isScreenCaptureDisabled,
            )
        }
    }
}
