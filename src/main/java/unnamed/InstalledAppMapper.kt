/*
 * Turns an app rule into an installed-app record, or null when the rule says the app must not be
 * installed.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.InstalledApp

/**
 * Maps [AppRule] to [InstalledApp].
 */
class InstalledAppMapper : Mapper<AppRule, InstalledApp?> {
    override fun map(value: AppRule): InstalledApp? =
        if (value.mustBeInstalled != false) {
            InstalledApp(
                uid = value.uid,
                title = value.name,
                version = value.versionName,
                version_code = value.versionCode.toString(),
                enabled = value.mustBeEnabled == true,
                can_uninstall = true,
                can_disable = true,
            )
        } else {
            null
        }
}
