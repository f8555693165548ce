/*
 * Turns an InstalledApp into an AppAttributesListItem. The enabled and can_uninstall flags are
 * passed through unchanged rather than turned into 1 or 0 as the full-data mapper does.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.data.AppAttributesListItem

internal class InstalledAppToAppListAttributesDataMapperImpl :
    InstalledAppToAppListAttributesDataMapper {

    override fun map(entity: InstalledApp): AppAttributesListItem {
        // version_code is narrowed with toInt(), title becomes name, and can_uninstall is stored
        // as canUninstall.
        return AppAttributesListItem(
            uid = entity.uid,
            name = entity.title,
            versionCode = entity.version_code.toInt(),
            versionName = entity.version,
            enabled = entity.enabled,
            canUninstall = entity.can_uninstall
        )
    }
}
