package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.InstalledApp

/**
 * Maps [AppRule] to [InstalledApp].
 */
class InstalledAppMapper : StorageSource<AppRule, InstalledApp> {
    /**
     * Returns null only when mustBeInstalled is explicitly false; null counts as required. A null
     * mustBeEnabled becomes false.
     */
    override fun map(entity: AppRule): InstalledApp? =
        if (entity.mustBeInstalled != false) {
            InstalledApp(
                uid = entity.uid,
                name = entity.name,
                versionName = entity.versionName,
                versionCode = entity.versionCode.toString(),
                mustBeEnabled = entity.mustBeEnabled == true,
                allowConfigurationChange = true,
                allowPermissions = true,
                allowUninstall = true,
                allowVersionControl = true,
            )
        } else {
            null
        }
}
