/*
 * Applies the screen-capture setting through each admin manager the provider returns and ignores
 * the second boolean.
 */
package unnamed


class ScreenCaptureDisabledReference(
    private val receiver: ManagedPolicyProvider
) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(isScreenCaptureDisabled: Boolean, uselessBool: Boolean) {
        val managedPolicyProvider = (receiver) as ManagedPolicyProvider
        // The admin component is fetched again for each manager, and an empty manager list makes
        // the call do nothing.
        for (i in managedPolicyProvider.getAdminManagers()) {
            i.setScreenCaptureDisabled(
                managedPolicyProvider.getAdminComponent(),
                isScreenCaptureDisabled,
            )
        }
    }
}
