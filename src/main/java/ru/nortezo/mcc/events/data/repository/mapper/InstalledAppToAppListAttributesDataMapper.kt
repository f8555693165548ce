/*
 * Declares the internal contract that builds one AppAttributesListItem entry from a single
 * InstalledApp.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.data.AppAttributesListItem

internal interface InstalledAppToAppListAttributesDataMapper {

    fun map(entity: InstalledApp): AppAttributesListItem
}
