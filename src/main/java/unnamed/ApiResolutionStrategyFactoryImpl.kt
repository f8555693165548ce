/*
 * Creates the password settings policy to use by building a standard candidate, an enterprise
 * candidate that is either Knox-based or standard, and two stub candidates. It then lets the
 * framework API resolver choose among them by the given strategy. Each create call builds fresh
 * instances, and nothing is cached between calls.
 */
package unnamed

import android.content.Context
import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

class ApiResolutionStrategyFactoryImpl(
    private val context: Context,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val deviceInfo: DeviceInfo,
    private val apiResolutionFactory: FrameworkApiResolver3
) : PasswordSettingsPolicyFactory {
    /**
     * isManagedProfile goes into every non-stub policy built here and also decides the enterprise
     * candidate. The strategy itself is only forwarded to the resolver.
     */
    override fun create(
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
        isManagedProfile: Boolean
    ): PasswordSettingsPolicy {

        // The standard variant is always StandardPasswordSettingsPolicy, whatever the profile or API
        // level.
        val passwordSettingsPolicyStandard = StandardPasswordSettingsPolicy(context, monitorInfo, isManagedProfile)
        // Managed profiles always get the Knox policy. Otherwise Knox is used from Android 9 (P)
        // on, and older devices get StandardPasswordSettingsPolicy for both variants.
        val passwordSettingsPolicyEnterprise =
            if (isManagedProfile) {
                EnterpriseKnoxPasswordPolicy(context, knoxInfo, isManagedProfile)
            } else {
                deviceInfo.getSdkVersion()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    EnterpriseKnoxPasswordPolicy(context, knoxInfo, isManagedProfile)
                } else {
                    StandardPasswordSettingsPolicy(context, monitorInfo, isManagedProfile)
                }
            }

        // Argument order fixes which candidate fills which slot: standard, enterprise, two new
        // stubs, then the same standard instance again, then the strategy. The first and fifth
        // slots therefore share one object.
        return apiResolutionFactory.resolveApi<PasswordSettingsPolicy, PasswordSettingsPolicy, PasswordSettingsPolicy, PasswordSettingsPolicy, PasswordSettingsPolicy, PasswordSettingsPolicy>(
            passwordSettingsPolicyStandard,
            passwordSettingsPolicyEnterprise,
            StubPasswordSettingsPolicy(),
            StubPasswordSettingsPolicy(),
            passwordSettingsPolicyStandard,
            apiResolutionStrategy,
        )
    }
}
