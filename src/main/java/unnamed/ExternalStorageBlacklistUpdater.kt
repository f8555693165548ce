/*
 * Replaces the Knox container's external-storage SBA blacklist with the given package list.
 */
package unnamed

import com.samsung.android.knox.container.ContainerConfigurationPolicy

internal class ExternalStorageBlacklistUpdater(private val controller: DevicePolicyHolder) : (List<String>, Boolean) -> Unit {

    override operator fun invoke(packagesList: List<String>, isBlacklist: Boolean) {
        with(controller.knoxContainerManager().containerConfigurationPolicy) {
            // Clearing before adding makes each call a full replacement, so an empty list leaves
            // the blacklist empty.
            clearPackagesFromExternalStorageSBABlackList()
            packagesList.forEach {
                addPackageToExternalStorageSBABlackList(it)
            }
        }
    }
}
