package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData
import unnamed.AdminExtrasMapper2

/**
 * Maps an AppRule to app attributes; visible only inside this module.
 */
internal interface AppRuleToAppAttributesDataMapper :
    AdminExtrasMapper2<AppRule, AppAttributesData>
