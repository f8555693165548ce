/*
 * Manages owner override APNs through DevicePolicyManager on behalf of the admin component. A list
 * of Policy entries is converted into one ApnSetting. appendPolicies adds it and returns the new
 * id. setPolicies replaces the APN behind an existing id, and remove deletes one by id. Adding or
 * updating switches override APNs on, while remove switches them off. Each public operation logs
 * its outcome, then rethrows any Throwable to the caller unchanged.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.data.ApnSetting

import java.net.InetAddress

import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.App
import ru.nortezo.mcc.policies.domain.model.Policy

class OwnerApnApiImpl(private val context: Context) : PolicyList {
    /**
     * Expects an id that appendPolicies returned earlier, because it replaces the APN stored under
     * that id.
     */
    override fun setPolicies(id: Int, policies: List<Policy>) {
        MonitorLogger.logger.info("OwnerApnApi", "[set] Updating Owner APN")
        try {
            val apnSettings = toApnSettings(policies)
            // Returns false when the system did not update an APN under this id.
            val applied = devicePolicyManager.updateOverrideApn(
                adminComponent,
                id,
                apnSettings
            )
            // An unknown id updates nothing, so the caller learns that no APN was updated.
            if (!applied) throw IllegalArgumentException("APN settings update failed, id=$id")

            // Enabling happens only after the update succeeded, since a false result has already
            // thrown above.
            devicePolicyManager.setOverrideApnsEnabled(
                adminComponent,
                true
            )
            MonitorLogger.logger.info("OwnerApnApi", "[set] Updating Owner APN OK id=$id result=$applied")
        } catch (e: Throwable) {
            // Failures are logged at info level and rethrown, so callers still receive the
            // original exception.
            MonitorLogger.logger.info("OwnerApnApi", "[set] Applying Owner APN error $e")
            throw e
        }
    }

    override fun appendPolicies(policies: List<Policy>): Int {
        MonitorLogger.logger.info("OwnerApnApi", "[set] Applying Owner APN")
        try {
            val apnSettings = toApnSettings(policies)
            // The id is returned unchecked, so it includes the -1 that addOverrideApn gives when
            // it cannot add the APN.
            val id = devicePolicyManager.addOverrideApn(
                adminComponent,
                apnSettings
            )

            devicePolicyManager.setOverrideApnsEnabled(
                adminComponent,
                true
            )

            MonitorLogger.logger.info("OwnerApnApi", "[set] Adding Owner APN OK id=$id")

            return id
        } catch (e: Throwable) {
            MonitorLogger.logger.info("OwnerApnApi", "[set] Applying Owner APN error $e")
            throw e
        }
    }

    /**
     * Each policy is matched by its id string, and unknown ids are skipped. A repeated id
     * overwrites the earlier value, because the builder setter simply runs again. A value of the
     * wrong type or a null value is logged and dropped, so the build still runs with whatever
     * fields did convert.
     */
    fun toApnSettings(policies: List<Policy>): ApnSetting {
        val builder = ApnSetting.Builder()
        // MCC and MNC are collected here and joined after the loop, because the operator numeric
        // needs both at once.
        var mcc = ""
        var mnc = ""
        policies.forEach {
            // The try sits inside the loop, so one bad entry cannot stop the entries after it.
            try {
                when (it.id) {
                    "apn" -> builder.setApnName(it.value as String) // Укажите APN, который использует оператор
                    "type" -> {
                        // A null list leaves the type bitmask unset.
                        val types = it.value as List<*>?
                        if (types != null) {
                            var mask = 0
                            types.forEach {
                                // Unrecognised type names add no bit, so ["default", "mms"] gives
                                // TYPE_DEFAULT or TYPE_MMS.
                                when (it) {
                                    "default" -> mask = mask or ApnSetting.TYPE_DEFAULT
                                    "mms" -> mask = mask or ApnSetting.TYPE_MMS
                                    "supl" -> mask = mask or ApnSetting.TYPE_SUPL
                                }
                            }
                            // An empty list, or one holding only unknown names, sets a mask of 0.
                            builder.setApnTypeBitmask(mask)
                        }
                    }

                    "protocol" -> {
                        // Any string other than the two listed, null included, maps to
                        // PROTOCOL_IP.
                        fun protocolOf(p: String?) =
                            when (p) {
                                "PROTOCOL_IPV4_IPV6" -> ApnSetting.PROTOCOL_IPV4V6
                                "PROTOCOL_IPV6" -> ApnSetting.PROTOCOL_IPV6
                                else -> ApnSetting.PROTOCOL_IP
                            }
                        // The non-null cast makes a null protocol fail and get logged, instead of
                        // falling back to PROTOCOL_IP.
                        builder.setProtocol(protocolOf(it.value as String)) // Установите протокол
                    }

                    "roamingProtocol" -> {
                        fun protocolOf(p: String?) =
                            when (p) {
                                "PROTOCOL_IPV4_IPV6" -> ApnSetting.PROTOCOL_IPV4V6
                                "PROTOCOL_IPV6" -> ApnSetting.PROTOCOL_IPV6
                                else -> ApnSetting.PROTOCOL_IP
                            }
                        // The nullable cast lets a null roaming protocol reach protocolOf, where
                        // it becomes PROTOCOL_IP.
                        builder.setRoamingProtocol(protocolOf(it.value as String?))
                    }

                    "user" -> builder.setUser(it.value as String?)
                    "password" -> builder.setPassword(it.value as String?)
                    "port" -> builder.setProxyPort(it.value as Int)
                    "mnc" -> mnc = it.value as String
                    "mcc" -> mcc = it.value as String
                    "name" -> builder.setEntryName(it.value as String) // Имя APN
                    "proxy" -> {
                        when {
                            // The String overload exists only from Android 10 (Q), so older
                            // releases need an InetAddress instead.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                                builder.setProxyAddress(it.value as String?)
                            }

                            else -> {
                                // A null value fails on this cast, outside runCatching, and is
                                // logged by the outer catch.
                                val host = it.value as String
                                // getByAddress attaches the host name without a DNS lookup.
                                // runCatching discards any failure, which leaves the proxy unset.
                                runCatching {
                                    builder.setProxyAddress(InetAddress.getByAddress(host, ByteArray(4)))
                                }
                            }
                        }
                    }

                    "mmsc" -> builder.setMmsc(Uri.parse(it.value as String)) // MMSC

                    "mmsProxy" -> {
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                                // Unlike the proxy branch, this branch casts to non-null, so a
                                // null MMS proxy is logged and skipped.
                                builder.setMmsProxyAddress(it.value as String)
                            }

                            else -> {
                                val host = it.value as String
                                runCatching {
                                    builder.setMmsProxyAddress(InetAddress.getByAddress(host, ByteArray(4)))
                                }
                            }
                        }
                    }

                    "mmsPort" -> builder.setMmsProxyPort(it.value as Int)
                    "authType" -> builder.setAuthType(it.value as Int)
                }
            } catch (e: ClassCastException) {
                // Conversion errors are only logged, so the APN is still built without this field.
                MonitorLogger.logger.error("OwnerApnApi", "[convertToApnSettings] Failed to convert $it, cause: $e")
            } catch (e: NullPointerException) {
                MonitorLogger.logger.error("OwnerApnApi", "[convertToApnSettings] Failed to convert $it, cause: $e")
            }
        }

        // The codes are concatenated in MCC-then-MNC order, so "250" and "01" give "25001". A code
        // that never arrived adds nothing.
        builder.setOperatorNumeric("$mcc$mnc")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Uses App.context rather than the injected context.
            val telephonyManager =
                App.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Ties the APN to the carrier id of the current SIM. Before Q, no carrier id is set.
            builder.setCarrierId(telephonyManager.simCarrierId)
        }
        // The APN is always marked carrier-enabled, whatever the policies say.
        builder.setCarrierEnabled(true)

        return builder.build()
    }

    override fun remove(id: Int) {
        MonitorLogger.logger.info("OwnerApnApi", "[remove] Removing Owner APN $id")
        try {
            // The removal result is only logged, so a failed removal still reaches the disable
            // call and does not throw.
            val removed = devicePolicyManager.removeOverrideApn(
                adminComponent,
                id
            )
            // Turns override APN use off after every removal.
            devicePolicyManager.setOverrideApnsEnabled(
                adminComponent,
                false
            )
            MonitorLogger.logger.info("OwnerApnApi", "[remove] Removed Owner APN, result=$removed")
        } catch (e: Throwable) {
            MonitorLogger.logger.info("OwnerApnApi", "[set] Removing Owner APN $id error $e")
            throw e
        }
    }

    /**
     * Both getters ask AdminReceiver again on every access instead of caching the result.
     */
    val adminComponent: ComponentName
        get() = AdminReceiver.getAdminComponent(context)

    val devicePolicyManager: DevicePolicyManager
        get() = AdminReceiver.getDevicePolicyManager(context)
}
