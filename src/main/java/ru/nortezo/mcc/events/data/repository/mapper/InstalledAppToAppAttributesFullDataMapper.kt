/*
 * Declares the internal contract that builds the detailed AppAttributesFullData from an
 * InstalledApp plus a caller-chosen AppRuleType.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData

internal interface InstalledAppToAppAttributesFullDataMapper {

    fun map(entity: InstalledApp, appType: AppRuleType): AppAttributesFullData
}
