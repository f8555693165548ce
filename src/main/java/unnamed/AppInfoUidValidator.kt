/*
 * Accepts a uid only when the app info provider reports it installed.
 */
package unnamed

internal class AppInfoUidValidator(private val appInfoProvider: AppInfoProvider) :
    StringFilter {
    override fun accept(uid: String): Boolean {
        return appInfoProvider.isAppInstalled(uid)
    }
}
