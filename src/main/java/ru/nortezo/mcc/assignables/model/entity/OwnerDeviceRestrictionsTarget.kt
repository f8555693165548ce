package ru.nortezo.mcc.assignables.model.entity

import unnamed.JsonAdapter

/**
 * Has no fields; its JSON holds only the serializedType name.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
class OwnerDeviceRestrictionsTarget : ProfileTarget()
