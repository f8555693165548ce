package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

internal class InstalledAppToAppAttributesFullDataMapperImpl :
    InstalledAppToAppAttributesFullDataMapper {

    override fun map(entity: InstalledApp, appType: AppRuleType): AppAttributesFullData {
        // Fields match InstalledAppToAppAttributesDataMapperImpl; the four flags are sent as 1 or
        // 0, not booleans.
        return AppAttributesFullData(
            uid = entity.uid,
            name = entity.title,
            versionCode = entity.version_code.toInt(),
            versionName = entity.version,
            type = appType.v,
            isEnabled = entity.enabled.toInt(),
            isCanDisable = entity.can_disable.toInt(),
            isCanUninstall = entity.can_uninstall.toInt(),
            isManaged = entity.managed.toInt()
        )
    }

    /**
     * Visible only in this class: true maps to 1, false to 0.
     */
    private fun Boolean.toInt() = if (this) 1 else 0
}
