/*
 * Public contract that converts a UserManagedAppState into the shared AppAttributesData model.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData
import unnamed.ModelMapper

interface UserAppStateToAppAttributesDataMapper :
    ModelMapper<UserManagedAppState, AppAttributesData>
