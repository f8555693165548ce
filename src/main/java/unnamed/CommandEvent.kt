package unnamed

/** A component of [packageName] was enabled or disabled (posted by [PackageChangeReceiver]). */
data class CommandEvent(val packageName: String, val componentName: String) : BusEvent()
