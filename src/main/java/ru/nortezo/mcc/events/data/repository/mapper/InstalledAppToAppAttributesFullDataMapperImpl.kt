/*
 * Builds AppAttributesFullData from an InstalledApp. Its flags for enabled, can_disable,
 * can_uninstall and managed are written as the integers 1 or 0. The type field comes from the
 * passed AppRuleType.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

internal class InstalledAppToAppAttributesFullDataMapperImpl :
    InstalledAppToAppAttributesFullDataMapper {

    override fun map(entity: InstalledApp, appType: AppRuleType): AppAttributesFullData {
        // The source flag can_uninstall is stored under can_delete and managed under is_managed.
        // Version fields go to snake_case names here, unlike the camelCase names in
        // AppAttributesData.
        return AppAttributesFullData(
            uid = entity.uid,
            name = entity.title,
            version_code = entity.version_code.toInt(),
            version_name = entity.version,
            type = appType.v,
            enabled = entity.enabled.toInt(),
            can_disable = entity.can_disable.toInt(),
            can_delete = entity.can_uninstall.toInt(),
            is_managed = entity.managed.toInt()
        )
    }

    /**
     * Encodes a flag numerically: true becomes 1 and false becomes 0, so an app that is enabled
     * but not managed gets enabled = 1 and is_managed = 0.
     */
    private fun Boolean.toInt() = if (this) 1 else 0
}
