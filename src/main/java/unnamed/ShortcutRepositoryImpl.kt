package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Collections
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * The kiosk's web shortcuts, kept as a list in their preferences; the kiosk grid shows those not
 * hidden. The hide set lives in the process (the applicator fills it again on start).
 */
class ShortcutRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<SharedPrefsDataSourceImpl>
) : ShortcutRepository {

    private val hidden: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    private val updates = BehaviorSubject.create<Map<String, ShortcutConfig>>()

    private fun stored(): List<ShortcutConfig> = dsFactory.get().getList(KEY_SHORTCUTS, ShortcutConfig::class.java)

    override fun getShortcuts(): Map<String, ShortcutConfig> =
        stored().filter { it.id !in hidden }.associateBy { it.id }

    override fun observe(): Observable<Map<String, ShortcutConfig>> {
        if (!updates.hasValue()) updates.onNext(getShortcuts())
        return updates
    }

    @Synchronized
    override fun putShortcut(shortcut: ShortcutSettings) {
        // A shortcut with no label shows its address.
        val config = ShortcutConfig(shortcut.id, shortcut.label ?: shortcut.url, shortcut.url, shortcut.app, shortcut.icon)
        save(stored().filter { it.id != shortcut.id } + config)
    }

    @Synchronized
    override fun deleteShortcut(shortcut: ShortcutSettings) {
        save(stored().filter { it.id != shortcut.id })
    }

    override fun getShortcutsToHide(): MutableSet<String> = hidden

    private fun save(shortcuts: List<ShortcutConfig>) {
        dsFactory.get().commitList(KEY_SHORTCUTS, shortcuts)
        updates.onNext(getShortcuts())
    }

    private companion object {
        const val KEY_SHORTCUTS = "shortcuts"
    }
}
