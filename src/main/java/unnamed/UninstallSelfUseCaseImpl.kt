/*
 * Looks up the monitor's package name and passes it to the uninstall request callback. Any
 * Throwable from either step is caught and logged as an error without its details, so execute
 * never propagates it.
 */
package unnamed

internal class UninstallSelfUseCaseImpl(
    private val getMonitorPackageNameUseCase: GetMonitorPackageNameUseCase,
    private val requestAppUninstallUseCase: StringCallback,
) : UninstallSelfUseCase {

    override fun execute() {
        val result = runCatching {
            val packageName = getMonitorPackageNameUseCase.getAppPackage()
            requestAppUninstallUseCase.accept(packageName)
        }
        if (result.isFailure) {
            AppLogger
                .error(TAG, "Failed to request monitor uninstall")
        }
    }

    private companion object {

        private const val TAG = "UninstallSelfUseCaseImpl"

    }

}
