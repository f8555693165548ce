/*
 * Profile target without fields, serialized as just its serializedType name.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
class KnoxDeviceRestrictionsTarget : ProfileTarget()
