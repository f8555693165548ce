/*
 * Sealed base for id/value policies. Gson deserializes it through PolicyGsonAdapter, and from()
 * picks a subtype by the value's runtime type, so a Long such as 5L becomes ObjectPolicy, not
 * IntegerPolicy.
 */
package ru.nortezo.mcc.policies.domain.model

import com.google.gson.annotations.JsonAdapter

/**
 * Полисы (набор параметров).
 * Типовые значения полисов - строка, булево значение, целочисленное и список.
 */
@JsonAdapter(PolicyGsonAdapter::class)
sealed class Policy {
    abstract val id: String
    abstract val value: Any?

    companion object {

        fun from(key: String, value: Any): Policy = when (value) {
            is Boolean -> BooleanPolicy(key, value)
            is Int -> IntegerPolicy(key, value)
            is String -> StringPolicy(key, value)
            is List<*> -> ListPolicy(key, value)
            else -> ObjectPolicy(key, value)
        }
    }
}
