package unnamed

/** An installed app is enabled; a missing one is installed without an APK ([InstallAppWithoutApkUseCase]). */
class EnableOrInstallAppWithoutApkUseCaseImpl(
    private val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
    private val installAppWithoutApkUseCase: FlagWriter,
    private val enableApplicationUseCase: EnableApplicationUseCase,
) : EnableOrInstallAppWithoutApkUseCase {
    override suspend fun execute(uid: String, container: Boolean) {
        if (checkIsAppInstalledUseCase.execute(uid, container)) {
            enableApplicationUseCase.enable(uid, container)
        } else {
            installAppWithoutApkUseCase.storeFlag(uid, container)
        }
    }
}
