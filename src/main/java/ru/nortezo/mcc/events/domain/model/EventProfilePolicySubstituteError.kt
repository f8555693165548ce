/*
 * Records a failed policy substitution within a profile as event 63, format version 2, with the
 * substitution key, the policy and its value, and the error.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.JsonAdapter
import java.util.UUID

import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData

/**
 * event_uuid is nullable, so passing null explicitly leaves it null.
 */
@JsonAdapter(UniversalEventGsonAdapter::class)
data class EventProfilePolicySubstituteError(
    val profile: ProfileAttributesData,
    val substitutions_version: Int,
    val substitution_key: String,
    val policy_name: String,
    val policy_value: Any,
    val error_code: Int,
    val error_details: String,
    override val event_uuid: String? = UUID.randomUUID().toString(),
) : UniversalEvent(event_format_version = 2, event_code = 63, event_uuid = event_uuid)
