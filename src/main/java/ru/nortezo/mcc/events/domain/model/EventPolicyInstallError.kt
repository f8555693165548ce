/*
 * Records a failed policy install as event 67, format version 1, with the profile type, the policy
 * and its value, and the error.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

/**
 * substitutions_version falls back to -1 when the caller omits it.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventPolicyInstallError(
    val substitutions_version: Int = -1,
    val profile_type: String,
    val policy_name: String,
    val policy_value: Any,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(event_format_version = 1, event_code = 67, event_uuid = event_uuid)
