/*
 * Passes a boolean to the restriction policy's allowLockScreenView call and hands the result to
 * AppUtils.requireOrThrow with MultipleWidgetErrorProvider.
 */
package unnamed

class AllowLockScreenViewLambda constructor(private val context: ScreenLockSupervisor) : ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {
        AppUtils.requireOrThrow(context.restrictionPolicy.allowLockScreenView(1, value), MultipleWidgetErrorProvider)
    }
}
