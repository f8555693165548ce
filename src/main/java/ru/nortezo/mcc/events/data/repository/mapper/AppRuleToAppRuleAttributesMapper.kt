/*
 * Declares the internal contract that turns an AssignableAppRule entity into AppRuleAttributesData
 * for the events domain.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData
import unnamed.ModelMapper

internal interface AppRuleToAppRuleAttributesMapper :
    ModelMapper<AssignableAppRule, AppRuleAttributesData>
