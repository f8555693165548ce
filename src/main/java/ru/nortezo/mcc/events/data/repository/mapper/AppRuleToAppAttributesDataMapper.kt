/*
 * Declares the internal contract that maps an AppRule from the applications model to
 * AppAttributesData for the events layer.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData
import unnamed.ModelMapper

internal interface AppRuleToAppAttributesDataMapper :
    ModelMapper<AppRule, AppAttributesData>
