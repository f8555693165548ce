/*
 * Declares the internal contract that builds AppAttributesData from an InstalledApp. The caller
 * supplies the AppRuleType because the installed app does not provide one here.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

internal interface InstalledAppToAppAttributesDataMapper {

    fun map(entity: InstalledApp, appType: AppRuleType): AppAttributesData
}
