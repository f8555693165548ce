package ru.nortezo.mcc.policies.domain.model

import unnamed.mask

/**
 * Domain model for storing a string policy.
 *
 * @property id Identifier of a policy
 * @property value The value
 */
data class StringPolicy(
    override val id: String,
    override val value: String,
) : Policy() {

    companion object {
        private val PASSWORD_ID_KEYWORDS = listOf("psw", "password")
    }

    override fun toString(): String {
        // Only ids equal to "psw" or "password", ignoring case, are masked. Ids that merely
        // contain them print in plain text.
        val valueString = if (PASSWORD_ID_KEYWORDS.any { id.equals(it, true) }) {
            value.mask()
        } else {
            value
        }
        return "StringPolicy(id=$id, value=\"$valueString\")"
    }
}
