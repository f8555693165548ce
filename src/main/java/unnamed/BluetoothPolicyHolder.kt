/*
 * Maps each policy name to a factory that builds its PolicyApplicator. Every factory receives this
 * holder, so the applicators it builds can reach its context, supervisors, OTA use case and
 * secure-setting helper. Callers ask createPolicyHandler for a policy, and an applicator may write
 * settings through setSecureSetting.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName

class BluetoothPolicyHolder(
    val context: Context,
    val appStateSupervisorFactory: AppStateSupervisorResolver,
    val componentStateSupervisor: ComponentStateController,
    val changeOtaUpdatesEnabledUseCase: ChangeOtaUpdatesEnabledUseCase
) : PasswordPolicyPort {

    /**
     * Built on first access rather than during construction; it holds ten entries, one per listed
     * policy.
     */
    private val policyToState: MutableMap<PolicyName, () -> PolicyApplicator?> by lazy {
        mutableMapOf<PolicyName, () -> PolicyApplicator?>(
            PolicyName.DISALLOW_BLUETOOTH to AccessibilityFlagProvider(this),
            PolicyName.DISALLOW_DEBUGGING_FEATURES to BooleanStateFactory(this),
            PolicyName.DISALLOW_EMBEDDED_MARKETS to DefaultStateFactory(this),
            PolicyName.DISALLOW_EMBEDDED_BROWSERS to ToggleStateSupplier(this),
            PolicyName.DISALLOW_INSTALL_APPS to DisallowInstallAppsValueProvider(this),
            PolicyName.DISALLOW_INSTALL_UNKNOWN_SOURCES to StateFactory(this),
            PolicyName.DISALLOW_OTA_UPDATES to MutableStateFlowFactory(this),
            PolicyName.DISALLOW_PLAY_MARKET to DisallowPlayMarketValueProvider(this),
            PolicyName.DISALLOW_UNINSTALL_APPS to ProviderFactory(this),
            PolicyName.DISALLOW_USB_FILE_TRANSFER to ConfirmationFlowFactory(this)
        )
    }

    override fun createPolicyHandler(policyName: PolicyName): PolicyApplicator? {
        // A name with no entry returns null without invoking anything; otherwise the factory is
        // invoked anew on every call.
        return policyToState[policyName]?.invoke()
    }

    fun setSecureSetting(key: String, enabled: Boolean) {
        // The mapping is inverted: enabled=true stores "0" and enabled=false stores "1".
        val state = if (enabled) "0" else "1"
        // The write is skipped when the stored string already matches, so repeated calls with the
        // same flag write once; a missing value never equals the state and is written.
        if (Settings.Secure.getString(context.contentResolver, key) == state) return
        Settings.Secure.putString(context.contentResolver, key, state)
    }

    // The non-market apps entry's setter (NonMarketAppsToggleReference): a disallowed source is stored as "0".
    fun disallowNonMarketApps(disallow: Boolean, temporary: Boolean) {
        setSecureSetting(Settings.Secure.INSTALL_NON_MARKET_APPS, disallow)
    }

    fun getAppStateSupervisor(): AppStateSupervisor {
        // Resolves the most suitable framework API on every call; nothing is cached here.
        return appStateSupervisorFactory.resolve(FrameworkApiResolutionStrategy.MOST_SUITABLE)
    }
}
