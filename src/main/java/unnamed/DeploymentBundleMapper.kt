/*
 * Writes a SafeStoreConfig into a new Bundle under the companion's key constants, so anything
 * reading that Bundle must use the same keys.
 */
package unnamed

import android.os.Bundle

class DeploymentBundleMapper : BundleMapper {
    /**
     * A model that is not a SafeStoreConfig makes this cast throw ClassCastException.
     */
    override fun map(model: Any) = (model as SafeStoreConfig).toBundle()

    private fun SafeStoreConfig.toBundle(): Bundle {
        return Bundle().apply {
            putInt(KEY_KIT_ID, kitId)
            putString(KEY_DEPLOY_LOCATION_FILTER, deployLocationFilter.toFilterString())
            putString(KEY_SERVER_URL, serverUrl)
            putStringArrayList(KEY_CRT, ArrayList(certificates))
        }
    }

    companion object {
        const val KEY_KIT_ID = "kitId"
        const val KEY_DEPLOY_LOCATION_FILTER = "deployLocationFilter"
        const val KEY_SERVER_URL = "serverUrl"
        const val KEY_CRT = "certificates"
    }

}
