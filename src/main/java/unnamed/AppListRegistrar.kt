/*
 * Loads the installed apps through the provider and hands the list to the registration listener,
 * passing forceRegister to both calls.
 */
package unnamed

class AppListRegistrar(
    private val getInstalledAppsUseCase: InstalledAppsProvider,
    private val appEventRepository: AppRegistrationListener
) : MonitorPolicy {

    override suspend fun registerInstalledApps(forceRegister: Boolean) {
        appEventRepository.registerAppList(
            getInstalledAppsUseCase.loadInstalledApps(forceRegister, true),
            forceRegister)
    }
}
