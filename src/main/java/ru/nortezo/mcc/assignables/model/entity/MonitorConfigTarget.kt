package ru.nortezo.mcc.assignables.model.entity

import unnamed.JsonAdapter

/**
 * Carries no data; serialized as its serializedType name alone.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
class MonitorConfigTarget : ProfileTarget()
