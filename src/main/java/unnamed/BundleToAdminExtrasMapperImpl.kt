/*
 * Pulls the provisioning admin-extras PersistableBundle out of a provisioning Bundle and turns its
 * entries into an AdminExtras value, or null when that bundle is absent. Every entry is logged
 * first, with the password value masked. The server URL, enroll code, credentials, affiliation id
 * and kit id are then read from fixed keys, and for the URL and the code several alternative keys
 * are tried in a fixed order. The strategy string goes through the injected strategy mapper, and
 * the URL goes through AppUtils.buildHttpsUrl.
 */
package unnamed

import android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE
import android.os.Bundle
import android.os.PersistableBundle
import ru.nortezo.mcc.admin.domain.model.AdminExtras

class BundleToAdminExtrasMapperImpl(private val strategyMapper: DeviceManagementStrategyMap) : AdminExtrasMapper {

    override fun map(from: Bundle): AdminExtras? {
        // Null comes back both when the key is missing and when getParcelable yields null for it.
        return if (from.containsKey(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)) {
            from.getParcelable<PersistableBundle>(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)?.let { bundle ->
                for (key in bundle.keySet()) {
                    // the password value is kept out of the log
                    val value = if (key == "password") "***" else bundle.get(key)
                    Logger.debug(TAG, "Entry found: {$key, $value}")
                }

                val rawDmStrategy =
                    if (bundle.containsKey("deviceManagementStrategy")) bundle.getString("deviceManagementStrategy") else null
                val dmStrategy = rawDmStrategy?.let(strategyMapper::map)
                // Only the first key present is used: a bundle holding both mdmServerUrl and
                // server takes mdmServerUrl, even when its value is null, because presence is
                // checked rather than the value.
                val baseUrl = when {
                    bundle.containsKey("mdmServerUrl") -> bundle.getString("mdmServerUrl")
                    bundle.containsKey("kmeUri") -> bundle.getString("kmeUri")
                    bundle.containsKey("server") -> bundle.getString("server")
                    bundle.containsKey("MDM_URI") -> bundle.getString("MDM_URI")
                    else -> null
                }?.let(AppUtils::buildHttpsUrl)

                // Lowercase code is preferred over uppercase CODE when both are present.
                val code = when {
                    bundle.containsKey("code") -> bundle.getString("code")
                    bundle.containsKey("CODE") -> bundle.getString("CODE")
                    else -> null
                }
                val login = if (bundle.containsKey("login")) bundle.getString("login") else null
                val password =
                    if (bundle.containsKey("password")) bundle.getString("password") else null
                val affiliationId = if (bundle.containsKey("affiliationId")) bundle.getString("affiliationId") else null
                // kitId stays null only when the key is absent; otherwise it is read with getInt.
                val kitId = if (bundle.containsKey("kitId")) bundle.getInt("kitId") else null

                // The KME flag depends only on whether any of the three keys is present, whatever
                // their values.
                val isKme = bundle.containsKey("kme") ||
                    bundle.containsKey("kme_klm") ||
                    bundle.containsKey("kme_elm")

                AdminExtras(
                    kitId=kitId,
                    mdmServerUrl=baseUrl,
                    enrollCode=code,
                    login=login,
                    password=password,
                    deviceManagementStrategy=dmStrategy,
                    affiliationId=affiliationId,
                    inKme=isKme,
                )
            }
        } else {
            null
        }
    }

    private companion object {
        const val TAG = "BundleToAdminExtrasMapperImpl"
    }
}
