/*
 * A shortcut configuration record whose toString puts one field per line. For the icon it prints
 * only the length, not the content.
 */
package unnamed

data class ShortcutSettings(
    val id: String,
    val url: String,
    val label: String?,
    val app: String?,
    val isRemovable: Boolean?,
    val icon: String?
) {
    override fun toString() = """ShortcutSettings(
            | id=$id,
            | url=$url,
            | label=$label,
            | app=$app,
            | isRemovable=$isRemovable,
            | icon.length=${icon?.length})
            |""".trimMargin()
}
