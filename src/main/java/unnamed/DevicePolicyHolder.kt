package unnamed

import android.content.Context
import android.os.Build
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.KnoxContainerManager
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Each entry pairs a default value with a setter for the Knox container identified by
 * knoxInfo.containerId.
 */
class DevicePolicyHolder(
    private val context: Context,
    private val knoxInfo: KnoxInfo
) : PasswordPolicyPort {

    /**
     * Unknown names return null. Only the chosen lambda runs, so only that policy triggers a
     * container manager lookup. The map is rebuilt on every call; its entries make no Knox calls
     * until they are invoked.
     */
    override fun createPolicyHandler(policyName: PolicyName): PolicyApplicator? {
        return mapOf<PolicyName, () -> Any?>(
            PolicyName.KNOX_CONTAINER_ENABLE_NFC to DefaultStateSupplier(this),
            PolicyName.KNOX_CONTAINER_ENABLE_BLUETOOTH to ContactsSharingStateFactory(this),
            PolicyName.KNOX_CONTAINER_ENABLE_USB_ACCESS to BundleBuilderSupplier(this),
            PolicyName.KNOX_CONTAINER_ENABLE_EXTERNAL_STORAGE to ContainerExternalStorageValueProvider(this),
            PolicyName.KNOX_CONTAINER_PACKAGE_TO_EXTERNAL_STORAGE_BLACK_LIST to DeferredListProvider(this),
            PolicyName.KNOX_CONTAINER_PACKAGE_TO_EXTERNAL_STORAGE_WHITE_LIST to ContainerFlowLambda(this),
            PolicyName.KNOX_CONTAINER_ALLOW_SHARE_CLIPBOARD_DATA_TO_OWNER to InitialStateFactory(this),
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_FILES_TO_OWNER to InitialStateLambda(this),
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_APPS_TO_CONTAINER to BooleanPolicyFactory(this),
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_FILES_TO_CONTAINER to UsbStateProviderLambda(this),
            PolicyName.KNOX_CONTAINER_ALLOW_CHANGE_DATA_SYNC_POLICY_CONTACTS to DefaultStateLambda(this),
            PolicyName.KNOX_CONTAINER_ALLOW_CHANGE_DATA_SYNC_POLICY_CALENDAR to StateFlowFactory3(this),
            PolicyName.KNOX_CONTAINER_NETWORK_SSID_LIST to EmptyStateFactory(this),
            PolicyName.KNOX_ALLOW_SHARE_LIST to AllowShareListValueProvider(this),
            PolicyName.KNOX_CONTAINER_SET_ENFORCE_AUTH_FOR_CONTAINER to ContainerEnforceAuthValueProvider(this),
            PolicyName.KNOX_CONTAINER_SET_USE_SECURE_KEYPAD to ContainerUseSecureKeypadValueProvider(this),
            PolicyName.KNOX_CONTAINER_SET_HIBERNATION_TIMEOUT to InitialSessionFactory(this),
            PolicyName.SET_SCREEN_CAPTURE_DISABLED to { PolicyValueHolder(false, ScreenCaptureDisabledSetter(this)) },
            PolicyName.DISALLOW_UNINSTALL_APPS to {
                // On API levels below 24, createPolicyHandler throws IllegalArgumentException
                // instead of returning null.
                require(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { "Api version below N isn't supported" }
                LazyStateFactory(this).invoke()
            },
            PolicyName.KNOX_CONTAINER_SET_CONTACTS_SHARING_ENABLED to ContainerContactsSharingValueProvider(this),
        )[policyName]?.invoke() as PolicyApplicator?
    }

    /**
     * A new lookup happens on every call, and nothing is stored in a field.
     */
    fun knoxContainerManager(): KnoxContainerManager {
        return EnterpriseKnoxManager
            .getInstance(context)
            .getKnoxContainerManager(knoxInfo.containerId)
    }
}
