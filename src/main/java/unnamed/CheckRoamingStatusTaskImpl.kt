/*
 * Registers the roaming status by reading the current SIM card info and passing it straight to the
 * roaming-change check, with a debug log each time.
 */
package unnamed

class CheckRoamingStatusTaskImpl(
    private val getSimCardInfoUseCase: GetSimCardInfoUseCase,
    private val checkRoamingChangedUseCase: CheckRoamingChangedUseCase
) : RegisterRoamingStatusTask {
    companion object {
        private const val TAG = "CheckRoamingStatusTaskImpl"
    }

    override fun registerRoamingStatus() {
        AppLog.debug(TAG, "Register roaming status")
        checkRoamingChangedUseCase.checkRoamingChanged(getSimCardInfoUseCase.execute())
    }
}
