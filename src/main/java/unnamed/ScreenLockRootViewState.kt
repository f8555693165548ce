/*
 * Immutable UI state for the screen lock root screen. By default it starts fullscreen, with no
 * toolbar, no config yet, default settings, an empty title and finish unset.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

data class ScreenLockRootViewState(
    val config: ScreenLockConfig? = null,
    val settings: ScreenLockSettings = ScreenLockSettings(),
    val fullscreen: Boolean = true,
    val showToolbar: Boolean = false,
    val finish: Boolean = false,
    val title: String = "",
)
