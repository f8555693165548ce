package ru.nortezo.mcc.substitution.domain.model

/**
 * Key is a mask that is replaced by a value to produce a result string.
 *
 * @param key Substitution mask
 * @property value Used value instead of key in the result string
 */
data class Substitution(
    val key: String,
    val value: String
)
