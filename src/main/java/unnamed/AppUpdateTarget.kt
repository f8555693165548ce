/*
 * A sealed choice of what drives an update, either an app rule or an auto-update config, so a when
 * over it must cover both.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.autoupdate.domain.model.AutoUpdateConfig

sealed class AppUpdateTarget {
    data class ByAppRule(val appRule: AppRule) : AppUpdateTarget()

    data class ByAutoUpdateConfig(val autoUpdateConfig: AutoUpdateConfig) : AppUpdateTarget()
}
