/*
 * Turns a user set-up choice into an enrollment request and fetches the initial monitor config for
 * it. It then stores that config for user set-up and returns it. Fetching comes before saving, so
 * a fetch that throws saves nothing.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

class SetUpInitialMonitorConfigImpl(
    private val fetchInitialMonitorConfigUseCase: FetchInitialMonitorConfigUseCase,
    private val setInitialMonitorConfigForUserSetUpUseCase: SetInitialMonitorConfigForUserSetUpUseCase,
) : SetUpInitialMonitorConfigUseCase {

    override fun setUpMonitor(setUpConfig: SetUpConfig): InitialMonitorConfig {
        // Every variant sends its server URL. Invite code adds the code as the second positional
        // argument, LDAP adds login and password, and IMEI sends only the URL.
        val body = when (setUpConfig) {
            is SetUpConfig.Imei -> EnrollmentConfig(
                mdmServerUrl = setUpConfig.serverUrl,
            )

            is SetUpConfig.InviteCode -> EnrollmentConfig(
                setUpConfig.serverUrl,
                setUpConfig.inviteCode,
            )

            is SetUpConfig.Ldap -> EnrollmentConfig(
                mdmServerUrl = setUpConfig.serverUrl,
                login = setUpConfig.login,
                password = setUpConfig.password,
            )
        }
        val initialMonitorConfig = fetchInitialMonitorConfigUseCase.fetchInitialMonitorConfig(body)
        // The fetched object is saved and then returned as is, so the caller gets the same object
        // that was stored.
        setInitialMonitorConfigForUserSetUpUseCase.saveUserSetUpConfig(initialMonitorConfig)

        return initialMonitorConfig
    }
}
