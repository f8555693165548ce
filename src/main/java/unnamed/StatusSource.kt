package unnamed

/** Whether the Knox container's app management is restricted (install and uninstall both disallowed). */
interface StatusSource {
    fun isRestricted(): Boolean
}
