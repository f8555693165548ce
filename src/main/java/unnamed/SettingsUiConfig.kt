/*
 * Holds the settings menu items to show; without an argument it holds none.
 */
package unnamed

data class SettingsUiConfig(val availableSettings: List<SettingsMenuItem> = emptyList()) {}
