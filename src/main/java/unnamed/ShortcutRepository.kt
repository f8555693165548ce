package unnamed

import io.reactivex.rxjava3.core.Observable

/** The kiosk's web shortcuts by id; observe() emits the map on every change. */
interface ShortcutRepository {
    fun getShortcuts(): Map<String, ShortcutConfig>
    fun observe(): Observable<Map<String, ShortcutConfig>>

    /** Stores (or replaces) the shortcut the server assigned (ShortcutApplicator). */
    fun putShortcut(shortcut: ShortcutSettings)

    fun deleteShortcut(shortcut: ShortcutSettings)

    /** The ids of the shortcuts the kiosk hides; the applicator changes this set in place. */
    fun getShortcutsToHide(): MutableSet<String>
}
