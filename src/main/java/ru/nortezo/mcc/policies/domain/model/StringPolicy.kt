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
        // Ids containing "psw" or "password", ignoring case, are masked. Other ids
        // print in plain text.
        val valueString = if (PASSWORD_ID_KEYWORDS.any { id.contains(it, true) }) {
            value.mask()
        } else {
            value
        }
        return "StringPolicy(id=$id, value=\"$valueString\")"
    }
}
