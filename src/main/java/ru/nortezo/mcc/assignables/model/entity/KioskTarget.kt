/*
 * Profile target without fields; its JSON is only its serializedType name.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
class KioskTarget : ProfileTarget()
