/*
 * Takes a package name through the string callback, logs it at debug level and passes it unchanged
 * to the uninstall use case.
 */
package unnamed

class AppUninstallRequestImpl(
    private val appUninstallRequester: UninstallAppUseCase
) : StringCallback {

    override fun accept(packageName: String) {
        LogDispatcher.getInstance()
            .debug("RequestAppUninstallUseCaseImpl", "[execute] packageName=$packageName")
        appUninstallRequester.uninstallApp(packageName)
    }
}
