package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.KnoxContainerManager
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Each entry pairs a default value with a setter for the Knox container identified by
 * knoxInfo.legacyContainerId.
 */
class DevicePolicyHolder(
    private val context: Context,
    private val knoxInfo: KnoxInfo
) : PasswordPolicyPort {

    /**
     * Unknown names return null. Only the chosen lambda runs, so only that policy triggers a
     * container manager lookup.
     */
    override fun createPolicy(policyName: PolicyName): PolicyApplicator? {
        return policies()[policyName]?.invoke()
    }

    /**
     * The map is rebuilt on every call. Its lambdas make no Knox calls until they are invoked.
     */
    private fun policies(): Map<PolicyName, () -> PolicyApplicator> {
        return mapOf(
            PolicyName.KNOX_CONTAINER_ENABLE_NFC to {
                PolicyValueHolder(true, NfcSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ENABLE_BLUETOOTH to {
                PolicyValueHolder(true, BluetoothSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ENABLE_USB_ACCESS to {
                PolicyValueHolder(
                    setOf(Bundle.EMPTY),
                    UsbAccessSetter(knoxContainerManager())
                )
            },
            PolicyName.KNOX_CONTAINER_ENABLE_EXTERNAL_STORAGE to {
                PolicyValueHolder(
                    ExternalStorageOption.DENY,
                    ExternalStorageSetter(knoxContainerManager())
                )
            },
            PolicyName.KNOX_CONTAINER_PACKAGE_TO_EXTERNAL_STORAGE_BLACK_LIST to {
                PolicyValueHolder(emptyList(), PackagesToExternalStorageBlackListSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_PACKAGE_TO_EXTERNAL_STORAGE_WHITE_LIST to {
                PolicyValueHolder(emptyList(), PackagesToExternalStorageWhiteListSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ALLOW_SHARE_CLIPBOARD_DATA_TO_OWNER to {
                PolicyValueHolder(false, ShareClipboardDataToOwnerSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_FILES_TO_OWNER to {
                PolicyValueHolder(false, MoveFilesToOwnerSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_APPS_TO_CONTAINER to {
                PolicyValueHolder(false, MoveAppsToContainerSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_FILES_TO_CONTAINER to {
                PolicyValueHolder(false, MoveFilesToContainerSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ALLOW_CHANGE_DATA_SYNC_POLICY_CONTACTS to {
                PolicyValueHolder(false, ChangeDataSyncPolicyContactsSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_ALLOW_CHANGE_DATA_SYNC_POLICY_CALENDAR to {
                PolicyValueHolder(false, ChangeDataSyncPolicyCalendarSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_NETWORK_SSID_LIST to {
                PolicyValueHolder(emptyMap(), NetworkSsidListSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_ALLOW_SHARE_LIST to {
                PolicyValueHolder(null, AllowShareListSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_SET_ENFORCE_AUTH_FOR_CONTAINER to {
                PolicyValueHolder(false, EnforcePasswordForContainerSetter(knoxContainerManager(), knoxInfo.legacyPasswordManager()))
            },
            PolicyName.KNOX_CONTAINER_SET_USE_SECURE_KEYPAD to {
                PolicyValueHolder(false, UseSecureKeypadSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_SET_HIBERNATION_TIMEOUT to {
                PolicyValueHolder(null, HibernationTimeoutSetter(knoxContainerManager()))
            },
            PolicyName.SET_SCREEN_CAPTURE_DISABLED to {
                PolicyValueHolder(false, ScreenCaptureDisabledSetter(knoxContainerManager()))
            },
            PolicyName.DISALLOW_UNINSTALL_APPS to {
                // On API levels below 24, createPolicy throws IllegalArgumentException instead of
                // returning null.
                require(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { "Api version below N isn't supported" }
                PolicyValueHolder(emptySet<String>(), DisallowUninstallAppsSetter(knoxContainerManager()))
            },
            PolicyName.KNOX_CONTAINER_SET_CONTACTS_SHARING_ENABLED to {
                // The holder itself is passed here, not a container manager instance.
                PolicyValueHolder(false, ContactsSharingSetter(this))
            },
        )
    }

    /**
     * A new lookup happens on every call, and nothing is stored in a field.
     */
    fun knoxContainerManager(): KnoxContainerManager {
        return EnterpriseKnoxManager
            .getInstance(context)
            .getKnoxContainerManager(knoxInfo.legacyContainerId)
    }
}
