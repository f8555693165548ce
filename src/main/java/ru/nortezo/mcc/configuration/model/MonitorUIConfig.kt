/*
 * One flag for showing an icon, true unless set otherwise.
 */
package ru.nortezo.mcc.configuration.model

data class MonitorUIConfig(
    val showIcon: Boolean = SHOW_ICON_DEFAULT
) {
    companion object {
        const val SHOW_ICON_DEFAULT = true
    }
}
