/*
 * Immutable kiosk screen state; every field defaults to empty, null or false, so a no-argument
 * instance is blank.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.KioskFeature

data class MultiAppKioskViewState(
    val applications: List<ListItem2> = emptyList(),
    val features: List<KioskFeature> = emptyList(),
    val backgroundImageUrl: String? = null,
    val isBackgroundDark: Boolean = false,
    val theme: String? = null,
    val statusBarActive: Boolean = false,
    val statusBarState: StatusBarState? = null
)
