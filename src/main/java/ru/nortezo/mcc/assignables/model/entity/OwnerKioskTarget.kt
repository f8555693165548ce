/*
 * Deprecated target without fields, still read and written by the adapter under its name.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
@Deprecated("")
class OwnerKioskTarget : ProfileTarget()
