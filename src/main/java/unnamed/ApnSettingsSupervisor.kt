/*
 * Turns a list of policy entries into Knox APN settings and creates, rewrites or deletes APN
 * entries through the device's ApnSettingsPolicy. appendPolicies fills a fresh ApnSettings and
 * returns the new entry's id. setPolicies loads an existing entry by that id, clears it to fresh
 * defaults and then refills it, so fields missing from the new list do not keep old values. Both
 * methods share applyPolicies, which maps each entry id to one settings field. Every failed Knox
 * call is logged and thrown, so callers must handle exceptions rather than check return values.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.apn.ApnSettings
import com.samsung.android.knox.net.apn.ApnSettingsPolicy
import ru.nortezo.mcc.policies.domain.model.Policy

class ApnSettingsSupervisor(val context: Context) : PolicyList {
    /**
     * Builds the settings only from the given entries, so unlisted fields keep the defaults of a
     * new ApnSettings. Knox returns the id as a Long, and it is narrowed to Int for the caller.
     */
    override fun appendPolicies(policies: List<Policy>): Int {
        ConsoleLogger.info(TAG, "[add] Adding APN")

        val apnSettings = ApnSettings()
        applyPolicies(policies, apnSettings)

        val apnSettingsId = apnSettingsPolicy.createApnSettings(apnSettings)

        // A returned id of -1 is treated as failure and thrown instead of being handed back as an
        // id.
        if (apnSettingsId == -1L) {
            ConsoleLogger.warn(TAG, "[set] APN settings creation failed")
            throw IllegalArgumentException("APN settings creation failed")
        }

        ConsoleLogger.info(TAG, "[add] Adding APN done $apnSettingsId")
        return apnSettingsId.toInt()
    }

    override fun setPolicies(id: Int, policies: List<Policy>) {
        ConsoleLogger.info(TAG, "[add] Updating APN $id")

        // The Int id that appendPolicies returned is widened back to the Long that Knox takes.
        val settings = apnSettingsPolicy.getApnSettings(id.toLong())

        // An unknown id throws, so the caller learns that no APN was updated.
        if (settings == null) {
            ConsoleLogger.warn(TAG, "[set] APN settings not found, id=$id")
            throw IllegalArgumentException("APN settings not found, id=$id")
        }
        if (settings != null) {
            // Reset every field to the defaults of a fresh ApnSettings before applying the policies
            val defaults = ApnSettings()
            settings.apn = defaults.apn
            settings.name = defaults.name
            settings.type = defaults.type
            settings.authType = defaults.authType
            settings.mcc = defaults.mcc
            settings.mmsPort = defaults.mmsPort
            settings.mmsProxy = defaults.mmsProxy
            settings.mmsc = defaults.mmsc
            settings.mnc = defaults.mnc
            settings.protocol = defaults.protocol
            settings.server = defaults.server
            settings.port = defaults.port
            settings.proxy = defaults.proxy
            settings.user = defaults.user
            settings.password = defaults.password
            settings.roamingProtocol = defaults.roamingProtocol

            // The policies are applied after the reset, so only fields named in the list end up
            // with non-default values.
            applyPolicies(policies, settings)

            // The rewritten settings are written back in one call, and a false result is thrown as
            // an error.
            if (!apnSettingsPolicy.updateApnSettings(settings)) {
                ConsoleLogger.warn(TAG, "[set] APN settings update failed, id=$id")
                throw IllegalArgumentException("APN settings update failed")
            }
        }

        ConsoleLogger.info(TAG, "[add] Updating APN done")
    }

    /**
     * Entries are applied in list order, so a later entry with the same id overwrites an earlier
     * one, and ids the when does not match are ignored. Each entry has its own try, so a value of
     * the wrong type or a null value logs a warning and skips only that entry.
     */
    fun applyPolicies(
        policies: List<Policy>,
        settings: ApnSettings
    ) {
        policies.forEach {
            try {
                when (it.id) {
                    "server" -> settings.server = it.value as String
                    "proxy" -> settings.proxy = it.value as String
                    "port" -> settings.port = it.value as Int
                    "user" -> settings.user = it.value as String
                    "password" -> settings.password = it.value as String
                    "type" -> {
                        // A null list skips this entry and leaves type unchanged.
                        val value = it.value as MutableList<*>? ?: return@forEach
                        // Joins the service types with commas, so ["default", "mms"] becomes
                        // "default,mms," and then "default,mms" once the trailing comma is cut. An
                        // empty list stays an empty string.
                        val joinedToString: String? =
                            buildString {
                                value.forEach { serviceType -> append(serviceType).append(",") }
                            }
                        var modifiedString = joinedToString

                        if (!joinedToString.isNullOrEmpty() && joinedToString[joinedToString.length - 1] == ',') {
                            modifiedString = joinedToString.substring(0, joinedToString.length - 1)
                        }

                        settings.type = modifiedString
                    }
                    "mmsc" -> settings.mmsc = it.value as String
                    "mmsProxy" -> settings.mmsProxy = it.value as String
                    "mmsPort" -> settings.mmsPort = it.value!!.toString()
                    "protocol" -> if (Build.VERSION.SDK_INT >= 23) {
                        // The protocol entry is read only on API 23 and above, and below that it
                        // is ignored. A null value falls back to "IP".
                        val value = it.value as String?

                        if (value == null) {
                            ConsoleLogger.warn(
                                TAG,
                                "[convertToApnSettings] Protocol is empty, defaulting to PROTOCOL_IPV4"
                            )

                            settings.protocol = "IP"
                        }

                        value?.let {
                            // Maps the policy names to APN protocol strings: PROTOCOL_IPV4 gives
                            // IP, PROTOCOL_IPV6 gives IPV6 and PROTOCOL_IPV4_IPV6 gives IPV4V6.
                            // Any other string leaves the current protocol as it was.
                            when (it) {
                                "PROTOCOL_IPV4" -> settings.protocol = "IP"
                                "PROTOCOL_IPV6" -> settings.protocol = "IPV6"
                                "PROTOCOL_IPV4_IPV6" -> settings.protocol =
                                    "IPV4V6"
                            }
                        }
                    }
                    "roamingProtocol" -> if (Build.VERSION.SDK_INT >= 23) {
                        // Follows the same rules as protocol: it is read only on API 23 and above,
                        // and a null value becomes "IP".
                        val value = it.value as String?

                        if (value == null) {
                            ConsoleLogger.warn(
                                TAG,
                                "[convertToApnSettings] Roaming protocol is empty, defaulting to PROTOCOL_IPV4"
                            )

                            settings.roamingProtocol = "IP"
                        }

                        value?.let {
                            // Unrecognised names leave roamingProtocol unchanged.
                            when (it) {
                                "PROTOCOL_IPV4" -> settings.roamingProtocol = "IP"
                                "PROTOCOL_IPV6" -> settings.roamingProtocol = "IPV6"
                                "PROTOCOL_IPV4_IPV6" -> settings.roamingProtocol =
                                    "IPV4V6"
                            }
                        }
                    }
                    "authType" -> settings.authType = it.value as Int
                    "apn" -> settings.apn = it.value as String
                    "mcc" -> settings.mcc = it.value as String
                    "mnc" -> settings.mnc = it.value as String
                    "name" -> settings.name = it.value as String
                }
            } catch (exception: ClassCastException) {
                // The failure is logged and swallowed so that one bad entry does not stop the
                // remaining ones.
                ConsoleLogger.warn(
                    TAG,
                    "[convertToApnSettings] Failed to convert $it, cause: $exception"
                )
            } catch (exception: NullPointerException) {
                ConsoleLogger.warn(
                    TAG,
                    "[convertToApnSettings] Failed to convert $it, cause: $exception"
                )
            }
        }
    }

    /**
     * A false result from deleteApn becomes an IllegalStateException, unlike the
     * IllegalArgumentException that the other operations throw.
     */
    override fun remove(id: Int) {
        ConsoleLogger.info(TAG, "[remove] Removing APN")

        if (!apnSettingsPolicy.deleteApn(id.toLong())) {
            ConsoleLogger.warn(
                TAG, "[remove] Failed to remove APN settings, id=$id"
            )

            throw IllegalStateException("Failed to remove APN settings, id=$id")
        }

        ConsoleLogger.info(TAG, "[remove] APN settings removed, id=$id")
    }

    companion object {
        private const val TAG = "KnoxApnSupervisor"
    }

    /**
     * The policy is looked up through EnterpriseDeviceManager on every access and is not stored.
     */
    val apnSettingsPolicy: ApnSettingsPolicy
        get() = EnterpriseDeviceManager.getInstance(context).apnSettingsPolicy
}
