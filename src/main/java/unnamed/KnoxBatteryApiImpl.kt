/*
 * Reads and changes whether an app is exempt from battery optimization, either through a Knox
 * application policy or through the platform. The Boolean from picks the scope: true uses the
 * policy of the container whose id KnoxInfo supplies, false the device-wide one, both resolved by
 * the getApplicationPolicy extension. setState and the container branch of getState need Knox to
 * be available. Below Knox API level 20 they report true or do nothing. setState identifies the
 * app by its package name plus its first signing certificate.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.application.ApplicationPolicy

class KnoxBatteryApiImpl(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
) : BatteryApi {

    /**
     * With from true, the answer is whether uid is in the container policy's whitelist. With
     * false, it comes from the platform's ignoring-battery-optimizations check, so the two scopes
     * read different sources.
     */
    override fun getState(uid: String, from: Boolean): Boolean {
        return if (from) {

            if (!knoxInfo.isKnoxAvailable())
                throw UnsupportedOperationException("Requires Knox API")

            // Below level 20 the whitelist is not queried and the app counts as exempt; for
            // example, level 19 returns true.
            if (knoxInfo.knoxApiLevel() >= API_KNOX_20)
                from
                    .getApplicationPolicy()
                    .packagesFromBatteryOptimizationWhiteList
                    .contains(uid)
            else
                true

        } else {
            if (from)
                throw IllegalArgumentException("Unable to access container info")
            // Before Android M there is no battery optimization to ignore, so true is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(uid)
            else
                true
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    override fun setState(uid: String, from: Boolean, to: Boolean) {
        if (!knoxInfo.isKnoxAvailable())
            throw UnsupportedOperationException("Requires Knox API")
        // Below level 20 a change is skipped without error, which matches getState reporting true
        // at those levels.
        if (knoxInfo.knoxApiLevel() < API_KNOX_20)
            return
        // Any failure while reading the signature, such as a missing package or no signers, gives
        // a null signature instead of an exception.
        val signature = runCatching {
            // From Android P, signing info replaces the deprecated signatures field. In both
            // branches only the first signer is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager
                    .getPackageInfo(uid, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo
                    ?.apkContentsSigners
                    ?.firstOrNull()
            } else {
                context.packageManager
                    .getPackageInfo(uid, PackageManager.GET_SIGNATURES)
                    .signatures
                    ?.firstOrNull()
            }?.toCharsString()
                ?: error("App signature not found")
        }.getOrNull()

        // Only the first 10 characters of the hex signature string are logged.
        MonitorLogger.log(
            "KnoxBatteryApiImpl",
            "signature=" + signature?.take(10)
        )

        val appInfo = AppIdentity(uid, signature)

        // The caller's scope picks the container or device policy. A to of true adds the app to
        // the whitelist and false removes it.
        val result: Int = from
            .getApplicationPolicy()
            .run {
                if (to)
                    addPackageToBatteryOptimizationWhiteList(appInfo)
                else
                    removePackageFromBatteryOptimizationWhiteList(appInfo)
            }

        // Any nonzero code from the policy call throws IllegalStateException carrying that code.
        if (result != ERROR_NONE)
            error("Application policy error code: $result")
    }

    /**
     * An extension on Boolean, so callers write from.getApplicationPolicy(). True looks up the
     * container manager for knoxInfo.containerId() on every call, and false uses the device
     * manager.
     */
    fun Boolean.getApplicationPolicy(): ApplicationPolicy {
        return if (this) {
            EnterpriseKnoxManager.getInstance(context)
                .getKnoxContainerManager(knoxInfo.containerId())
                .applicationPolicy
        } else {
            EnterpriseDeviceManager.getInstance(context)
                .applicationPolicy
        }
    }

    companion object {
        /**
         * Knox API level from which the battery whitelist calls are used.
         */
        private const val API_KNOX_20 = 20
        /**
         * Return code that counts as success from the policy calls.
         */
        private const val ERROR_NONE = 0
    }
}
