/*
 * Reads device facts from the Knox SDK. Each SDK or reflection call is wrapped in runCatching, so
 * failures turn into defaults (-1, false or null) and nothing is thrown. getApiLevel feeds
 * getKnoxVersionName and isKnoxSupported, and getContainerId feeds isContainerSupported. Apart
 * from the context, no state is kept, so every call queries the SDK again.
 */
package unnamed

import android.content.Context

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.container.KnoxContainerManager
import com.samsung.android.knox.custom.CustomDeviceManager

class KnoxInfoProvider(private val context: Context) : KnoxInfo {

    override fun isKnoxAccessible(): Boolean {
        // Knox counts as accessible when looking up this app's own name through the application
        // policy completes without throwing. The returned name is ignored.
        return runCatching {
            EnterpriseDeviceManager.getInstance(context)
                .applicationPolicy
                .getApplicationName(context.packageName)
        }.isSuccess
    }

    override fun getApiLevel(): Int {
        // -1 stands for any failure, and getKnoxVersionName and isKnoxSupported read it that way.
        return runCatching { EnterpriseDeviceManager.getAPILevel() }.getOrDefault(-1)
    }

    override fun isWarrantyIntact(): Boolean {
        return runCatching {
            // This reflects on the hidden SystemProperties.get(String). If the class or method
            // lookup or the invoke fails, the result is false.
            val clazz = Class.forName("android.os.SystemProperties")
            val getMethod = clazz.getDeclaredMethod("get", String::class.java)
            getMethod.isAccessible = true
            // as? turns a non-string result into null, which then falls through to the second
            // property.
            var warranty = getMethod.invoke(null, "ro.boot.warranty_bit") as? String
            // Older devices expose the bit under the legacy property
            if (warranty.isNullOrEmpty()) {
                warranty = getMethod.invoke(null, "ro.warranty_bit") as? String
            }
            // Only the exact value "0" counts as intact. Any other value, including empty from
            // both properties, gives false.
            warranty == "0"
        }.getOrDefault(false)
    }

    override fun hasKnoxPermissions(): Boolean {
        return runCatching {
            // This is true as soon as one permission is granted. An exception while checking any
            // entry makes the whole result false.
            getKnoxPermissions().any {
                CustomDeviceManager.getInstance().checkEnterprisePermission(it)
            }
        }.getOrDefault(false)
    }

    override fun getSerialNumber2(): String? {
        // A failed inventory lookup returns null.
        return runCatching {
            EnterpriseDeviceManager.getInstance(context)
                .deviceInventory
                .serialNumber
        }.getOrNull()
    }

    override fun getContainerId(): Int {
        return runCatching {
            // first() throws when there are no containers, so an empty list gives -1, the same as
            // an SDK failure.
            KnoxContainerManager.getContainers().first()
        }.getOrDefault(-1)
    }

    /**
     * This is the permission set that hasKnoxPermissions checks, and a new list is built on each
     * call.
     */
    fun getKnoxPermissions(): List<String> {
        return listOf(
            "com.samsung.android.knox.permission.KNOX_ADVANCED_APP_MGMT",
            "com.samsung.android.knox.permission.KNOX_EBILLING",
            "com.samsung.android.knox.permission.KNOX_CONTAINER",
            "com.samsung.android.knox.permission.KNOX_CONTAINER_RCP",
            "com.samsung.android.knox.permission.KNOX_CUSTOM_DEX",
            "com.samsung.android.knox.permission.KNOX_CUSTOM_PROKIOSK",
            "com.samsung.android.knox.permission.KNOX_CUSTOM_SETTING",
            "com.samsung.android.knox.permission.KNOX_CUSTOM_SYSTEM",
            "com.samsung.android.knox.permission.KNOX_ADVANCED_RESTRICTION",
            "com.samsung.android.knox.permission.KNOX_ADVANCED_SECURITY",
            "com.samsung.android.knox.permission.KNOX_AUDIT_LOG",
            "com.samsung.android.knox.permission.KNOX_CCM_KEYSTORE",
            "com.samsung.android.knox.permission.KNOX_CERTIFICATE",
            "com.samsung.android.knox.permission.KNOX_CERTIFICATE_ENROLLMENT",
            "com.samsung.android.knox.permission.KNOX_DLP_MGMT",
            "com.samsung.android.knox.permission.KNOX_ENHANCED_ATTESTATION",
            "com.samsung.android.knox.permission.KNOX_NPA",
            "com.samsung.android.knox.permission.KNOX_SEAMS_MGMT",
            "com.samsung.android.knox.permission.KNOX_TIMA_KEYSTORE",
            "com.samsung.android.knox.permission.KNOX_TIMA_KEYSTORE_PER_APP",
            "com.samsung.android.knox.permission.KNOX_UCM_MGMT",
            "com.samsung.android.knox.permission.KNOX_VPN_CONTAINER",
            "com.samsung.android.knox.permission.KNOX_VPN_GENERIC",
        )
    }

    override fun getKnoxVersionName(): String {
        val apiLevel = getApiLevel()
        // For example, level 24 gives "Knox 3.0". Levels outside 6 to 31, such as 0 or 40, give
        // "unknown".
        if (apiLevel != -1) {
            return when (apiLevel) {
                6 -> "Knox 1.0"
                7 -> "Knox 1.0.1"
                8 -> "Knox 1.0.2"
                9 -> "Knox 1.1"
                10 -> "Knox 1.2"
                11 -> "Knox 2.0"
                12 -> "Knox 2.1"
                13 -> "Knox 2.2"
                14 -> "Knox 2.3"
                15 -> "Knox 2.4"
                16 -> "Knox 2.4.1"
                17 -> "Knox 2.5"
                18 -> "Knox 2.5.1"
                19 -> "Knox 2.6"
                20 -> "Knox 2.7"
                21 -> "Knox 2.7.1"
                22 -> "Knox 2.8"
                23 -> "Knox 2.9"
                24 -> "Knox 3.0"
                25 -> "Knox 3.1"
                26 -> "Knox 3.2"
                27 -> "Knox 3.2.1"
                28 -> "Knox 3.3"
                29 -> "Knox 3.4"
                30 -> "Knox 3.4.1"
                31 -> "Knox 3.5"
                else -> "unknown"
            }
        } else {
            return "Knox not supported"
        }
    }

    override fun isKnoxSupported(): Boolean {
        // Both the -1 failure value and 0 count as unsupported.
        return getApiLevel() > 0
    }

    override fun isContainerSupported(): Boolean {
        return getContainerId() != -1
    }

}
