/*
 * Validates and builds the intent that starts managed work-profile provisioning. Validation checks
 * three things in order, throwing a distinct exception for each. The device must support managed
 * users, some activity must handle the intent, and the monitor must be ready. Building resets the
 * passcode and names the admin by component or by package, depending on the API level. It then
 * packs the non-empty enrollment settings into the admin extras bundle, which the framework hands
 * back to the admin after provisioning.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PersistableBundle
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.provision.domain.model.ManagedUsersNotSupportedException
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionIntentNotResolvingException
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionNotAllowedException
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

class WorkProfileProvisionIntentBuilder(
    private val deviceInfo: DeviceInfo,
    private val monitorInfo: MonitorInfo,
) : ProvisionIntentBuilder {
    @SuppressLint("NewApi")
    override fun validateProvisionIntent(context: Context, provisionIntent: Intent) {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS)) {
            throw ManagedUsersNotSupportedException()
        }
        // resolveActivity returns null when no activity on the device handles the intent.
        if (provisionIntent.resolveActivity(context.packageManager) == null) {
            throw ProvisionIntentNotResolvingException()
        }
        if (!monitorInfo.isReady) {
            throw ProvisionNotAllowedException()
        }
    }

    @SuppressLint("NewApi")
    override fun buildProvisionIntent(
        context: Context,
        config: WorkProfileProvisionConfig,
    ): Intent {
        val provisionIntent = Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE)

        // The passcode reset happens while the intent is built, so building alone has this side
        // effect even if provisioning never starts.
        deviceInfo.resetPasscode()

        // From API 23 the admin is named by its component; on earlier levels it is named only by
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            provisionIntent.putExtra(
                DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                AdminReceiver.getAdminComponent(context),
            )
        } else {
            provisionIntent.putExtra(
                DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME,
                context.packageName,
            )
        }
        val bundle = PersistableBundle().apply {
            // Only non-empty strings are stored, so a null or empty value leaves its key absent
            // rather than stored empty.
            config.mdmServerUrl?.takeIf(String::isNotEmpty)?.let { mdmServerUrl ->
                putString("mdmServerUrl", config.mdmServerUrl)
            }
            config.enrollCode?.takeIf(String::isNotEmpty)?.let { enrollCode ->
                putString("code", config.enrollCode)
            }
            config.login?.takeIf(String::isNotEmpty)?.let { login ->
                putString("login", config.login)
            }
            config.password?.takeIf(String::isNotEmpty)?.let { password ->
                putString("password", config.password)
            }
            // The strategy is stored under its enum constant name, which a reader must map back to
            // the enum.
            config.deviceManagementStrategy?.let { strategy ->
                putString("deviceManagementStrategy", strategy.name)
            }
            config.affiliationId?.takeIf(String::isNotEmpty)?.let { affiliationId ->
                putString("affiliationId", config.affiliationId)
            }
            // kitId is stored as an Int whenever it is non-null, including zero.
            config.kitId?.let { kitId ->
                putInt("kitId", kitId)
            }
        }

        provisionIntent.putExtra(
            DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE,
            bundle,
        )

        return provisionIntent
    }
}
