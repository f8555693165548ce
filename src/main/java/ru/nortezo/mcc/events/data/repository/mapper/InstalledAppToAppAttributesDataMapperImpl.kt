/*
 * Converts an InstalledApp into AppAttributesData, taking the name from title and the version name
 * from version. The type comes from the appType argument, not from the app.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

internal class InstalledAppToAppAttributesDataMapperImpl : InstalledAppToAppAttributesDataMapper {

    override fun map(entity: InstalledApp, appType: AppRuleType): AppAttributesData {
        // version_code is narrowed with toInt() to fill the Int versionCode, and type receives
        // appType.v from the caller's argument.
        return AppAttributesData(
            uid = entity.uid,
            name = entity.title,
            versionCode = entity.version_code.toInt(),
            versionName = entity.version,
            type = appType.v
        )
    }
}
