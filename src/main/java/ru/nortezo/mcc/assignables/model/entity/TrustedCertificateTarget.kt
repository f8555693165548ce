/*
 * Profile target naming a trusted certificate by integer id, handled by
 * AssignableTargetGsonAdapter.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
data class TrustedCertificateTarget(val id: Int) : ProfileTarget()
