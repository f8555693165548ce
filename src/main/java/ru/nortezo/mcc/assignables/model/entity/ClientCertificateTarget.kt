/*
 * Profile target with an id; -1 means none and is omitted from JSON.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
data class ClientCertificateTarget(
    val id: Int
) : ProfileTarget()
