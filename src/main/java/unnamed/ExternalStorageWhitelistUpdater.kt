/*
 * Replaces the Knox container's external storage whitelist with exactly the given packages, each
 * added with an empty signature array.
 */
package unnamed

import android.content.pm.Signature
import com.samsung.android.knox.container.ContainerConfigurationPolicy

class ExternalStorageWhitelistUpdater(
    private val holder: DevicePolicyHolder
) : (@JvmSuppressWildcards(true) List<String>, Boolean) -> Unit {

    override fun invoke(whitelist: List<String>, clear: Boolean) {
        val policy: ContainerConfigurationPolicy = holder.knoxContainerManager().containerConfigurationPolicy
        // Clearing first removes every package not in the list from the whitelist, and an empty
        // list leaves the whitelist empty.
        policy.clearPackagesFromExternalStorageWhiteList()
        whitelist.forEach { pkg ->
            policy.addPackageToExternalStorageWhiteList(pkg, emptyArray<Signature>())
        }
    }
}
