package unnamed

/** An on/off state that KioskModeToggle, used as a mapper, switches through SwitchTask. */
interface StateSwitcher {
    fun switchState(enable: Boolean)
}
