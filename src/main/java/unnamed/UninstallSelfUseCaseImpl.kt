package unnamed

internal class UninstallSelfUseCaseImpl(
    private val getMonitorPackageNameUseCase: GetMonitorPackageNameUseCase,
    private val requestAppUninstallUseCase: RequestAppUninstallUseCase,
) : UninstallSelfUseCase {

    override fun execute() {
        val result = runCatching {
            val packageName = getMonitorPackageNameUseCase.execute()
            requestAppUninstallUseCase.execute(packageName)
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
