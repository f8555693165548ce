/*
 * Masks the login and password values in a delimiter-separated text as asterisks, keeping the
 * length of each value. Text that contains neither keyword comes back unchanged.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource

import kotlin.math.abs

import unnamed.quote

private const val LOGIN_KEYWORD = "login"
private const val PASSWORD_KEYWORD = "password"

fun censorLdapCredentials(text: String, delimiter: String = ","): String {
    val keywords = listOf(
        LOGIN_KEYWORD,
        PASSWORD_KEYWORD
    )

    if (keywords.all {
            !text.contains(it)
        }) {
        return text
    }

    // Each part is checked on its own, and the break masks at most one key per part.
    val parts = text.split(delimiter)
    val lastPartIndex = parts.lastIndex

    return parts.mapIndexed { index, part ->
        var censoredPart = part
        val keys = keywords.map { it.quote() + ":" }
        for (key in keys) {
            if (censoredPart.contains(key)) {
                // The last part keeps what follows its closing quote, the delimiter is restored on joining
                val tail = if (index == lastPartIndex) {
                    censoredPart.takeLastWhile { it != '"' }
                } else {
                    ""
                }
                // For a part ending in :"abc", the value is "abc", five characters, which gives
                // three asterisks. abs keeps the count from going negative.
                val value = censoredPart.dropLastWhile { it != '"' }.takeLastWhile { it != ':' }
                censoredPart = censoredPart.replaceAfter(
                    key,
                    "*".repeat(abs(value.length - 2)).quote() + tail
                )
                break
            }
        }
        censoredPart
    }.joinToString(delimiter)
}
