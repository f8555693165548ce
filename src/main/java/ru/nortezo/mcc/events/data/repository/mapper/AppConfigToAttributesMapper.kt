/*
 * Declares the internal contract for turning an AssignableAppConfig entity into the
 * AppConfigAttributesData model of the events domain.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData
import unnamed.ModelMapper

internal interface AppConfigToAttributesMapper :
    ModelMapper<AssignableAppConfig, AppConfigAttributesData>
