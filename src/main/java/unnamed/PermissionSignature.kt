package unnamed

/** A permission the monitor asks the user for, by its manifest name (or "Autostart"). */
data class PermissionSignature(val signature: String)
