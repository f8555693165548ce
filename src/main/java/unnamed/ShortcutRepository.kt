package unnamed

import io.reactivex.rxjava3.core.Observable

/** The kiosk's web shortcuts by id; observe() emits the map on every change. */
interface ShortcutRepository {
    fun getShortcuts(): Map<String, ShortcutConfig>
    fun observe(): Observable<Map<String, ShortcutConfig>>
}
