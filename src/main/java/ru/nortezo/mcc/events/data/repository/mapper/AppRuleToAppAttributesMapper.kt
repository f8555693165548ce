/*
 * Public contract for the same AppRule to AppAttributesData conversion that
 * AppRuleToAppAttributesDataMapper declares internally.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData
import unnamed.ModelMapper

interface AppRuleToAppAttributesMapper: ModelMapper<AppRule, AppAttributesData>
