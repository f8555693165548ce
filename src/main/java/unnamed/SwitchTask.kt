package unnamed

import java.util.concurrent.Callable

/** Switches the switcher's state to enable when called; kind is the caller's variant (KioskModeToggle passes 1). */
class SwitchTask(
    private val switcher: StateSwitcher,
    private val enable: Boolean,
    kind: Int
) : Callable<Unit> {
    override fun call() = switcher.switchState(enable)
}
