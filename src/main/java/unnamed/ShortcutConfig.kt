package unnamed

/** A web shortcut of the kiosk: its label, address, the browser to open it in and a base64 icon. */
data class ShortcutConfig(
    val id: String,
    val label: String,
    val url: String,
    val app: String? = null,
    val icon: String? = null,
)
