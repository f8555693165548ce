/*
 * Immutable screen state; items default to an empty EnumMap and logsExportInProgress stays null
 * until set.
 */
package unnamed

import java.util.EnumMap

data class MonitorInfoViewState(
    val items: Map<SettingKey, ListItem> = EnumMap(SettingKey::class.java),
    val logsExportInProgress: Boolean? = null,
    val returnToKioskAvailable: Boolean = false,
    val state: ActionResult = ActionResult.EmptyResult,
)
