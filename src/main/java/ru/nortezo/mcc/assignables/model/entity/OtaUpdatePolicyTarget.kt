package ru.nortezo.mcc.assignables.model.entity

import unnamed.JsonAdapter

/**
 * No fields of its own; JSON holds just serializedType.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
class OtaUpdatePolicyTarget : ProfileTarget()
