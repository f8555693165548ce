/*
 * Holds a legacy location interval, defaulting to 0; toString prints
 * LegacyLocationConfig(interval=N).
 */
package ru.nortezo.mcc.lifecycle.upgrade.domain.model

internal data class LegacyLocationConfig(
    val interval: Long = 0,
) {
    override fun toString(): String = buildString {
        append("LegacyLocationConfig(")
        append("interval=")
        append(interval)
        append(')')
    }
}
