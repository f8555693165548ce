package ru.nortezo.mcc.assignables.model.entity

import unnamed.JsonAdapter

/**
 * Has no fields; only serializedType appears in its JSON.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
class NetworkRestrictionsTarget : ProfileTarget()
