/*
 * Sealed list entry types sharing a title and an optional image: either an application keyed by
 * uid, or a shortcut with a URL and an optional browserApp.
 */
package unnamed

import android.graphics.drawable.Drawable

sealed class ListItem2(
    open val title: String,
    open val image: Drawable?
) {
    data class ApplicationItem(
        val uid: String,
        override val title: String,
        override val image: Drawable?
    ) : ListItem2(title, image)

    data class ShortcutItem(
        val id: String,
        val url: String,
        val browserApp: String?,
        override val title: String,
        override val image: Drawable?
    ) : ListItem2(title, image)
}
