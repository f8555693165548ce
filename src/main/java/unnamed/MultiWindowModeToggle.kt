/*
 * Applies the kiosk multi-window allow flag and passes the result to AppUtils.requireOrThrow with
 * MultiWindowErrorLambda.
 */
package unnamed

class MultiWindowModeToggle(val screenLockSupervisor: ScreenLockSupervisor) : Function1<Boolean, Unit> {
	override fun invoke(p1: Boolean) {
		AppUtils.requireOrThrow(screenLockSupervisor.kioskMode.allowMultiWindowMode(p1), MultiWindowErrorLambda)
	}
}
