/*
 * Converts admin extras into one of three set-up configs and back. Mapping from extras requires a
 * non-blank server URL, then picks the variant from the credentials present. Mapping back sets
 * only the chosen variant's fields on fresh extras.
 */
package unnamed

import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

/**
 * Маппер в [SetUpConfig]
 */
internal class SetUpConfigMapper : SetUpConfigHandler {

    override fun mapFrom(entity: AdminExtras): SetUpConfig = with(entity) {
        val serverUrl = mdmServerUrl

        require(!serverUrl.isNullOrBlank()) {
            "No mdm url found"
        }

        when {
            // An enroll code wins even when a login and password are also present; code plus login
            // yields InviteCode.
            enrollCode != null -> {
                SetUpConfig.InviteCode(
                    serverUrl = serverUrl,
                    inviteCode = enrollCode,
                    strategy = deviceManagementStrategy,
                )
            }

            enrollCode == null &&
                login == null &&
                password == null -> {
                SetUpConfig.Imei(
                    serverUrl = serverUrl,
                )
            }

            // Both values are needed. A login with a null password, or the reverse, falls through
            // to the exception below.
            login != null && password != null-> {
                SetUpConfig.Ldap(
                    serverUrl = serverUrl,
                    login = login,
                    password = password,
                )
            }

            else -> {
                throw IllegalArgumentException("Unable to map extras to set up config")
            }
        }
    }

    override fun mapTo(entity: SetUpConfig): AdminExtras = with(entity) {
        val extras = AdminExtras(mdmServerUrl = serverUrl)

        // Imei takes the else branch, giving extras with only the URL, which map back to Imei.
        when (this) {
            is SetUpConfig.InviteCode -> extras.copy(
                enrollCode = inviteCode,
                deviceManagementStrategy = this.strategy,
            )

            is SetUpConfig.Ldap -> extras.copy(
                login = this.login,
                password = this.password,
            )

            else -> extras
        }
    }
}
