/*
 * Keeps a list of launch targets under one key in a data source from the factory and maps between
 * those targets and live list items. reconcileItems orders live items by the stored targets.
 * updateItems rewrites the stored list from a batch of items. Both methods read the list afresh on
 * each call. Applications are matched by uid and shortcuts by id.
 */
package unnamed

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

class KioskConfigRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<KioskConfigDataSource>
) : KioskRepository {

    companion object {
        private const val TAG = "KioskConfigRepositoryImpl"
        private const val KEY_KIOSK_ITEMS = "kiosk"
    }

    /**
     * Example: stored [App(5), Shortcut(a)] and live [Shortcut(a), App(7), App(5)] give [App(5),
     * Shortcut(a), App(7)]. Matched items come first in stored order, then unmatched live items in
     * their own order. Stored targets with no live match are skipped but stay stored.
     */
    override fun reconcileItems(liveItems: List<ListItem2>): List<ListItem2> {
        // ⚡ читаем список сохранённых целей
        val saved = dsFactory.get().getList(KEY_KIOSK_ITEMS, LaunchTarget::class.java)
        val result = mutableListOf<ListItem2>()

        for (t in saved) {
            val match = liveItems.firstOrNull { item ->
                when {
                    t is LaunchTarget.ApplicationTarget && item is ListItem2.ApplicationItem ->
                        item.uid == t.uid
                    t is LaunchTarget.ShortcutTarget2 && item is ListItem2.ShortcutItem ->
                        item.id == t.id
                    else -> false
                }
            }
            if (match != null) result += match
        }
        return result + (liveItems - result.toSet())
    }


    override fun updateItems(items: List<ListItem2>, enabled: Boolean) {
        val updatedItems = mutableListOf<LaunchTarget>()
        val savedItems = dsFactory.get().getList(KEY_KIOSK_ITEMS, LaunchTarget::class.java)

        LogDispatcher.instance.debug(TAG, "updateItems items=${items.size}, savedItems=${savedItems.size}")

        // When enabled, the given items come first and unmatched stored targets follow. For
        // example, stored [App1, App2] and items [App2, App3] store [App2, App3, App1].
        if (enabled) {
            updatedItems += items.map { it.toSavedItem() }
            savedItems.forEach { saved ->
                if (items.none { saved.matches(it) }) updatedItems += saved
            }
        } else {
            // When not enabled, stored targets keep their order and only items whose target is not
            // already stored are appended; this relies on LaunchTarget equality.
            updatedItems += savedItems
            items.forEach { item ->
                val saved = item.toSavedItem()
                if (saved !in savedItems) updatedItems += saved
            }
        }

        LogDispatcher.instance.debug(TAG, "updateItems result = $updatedItems")
        dsFactory.get().putList(KEY_KIOSK_ITEMS, updatedItems)
    }

    // ---------- Вспомогательные методы ----------

    fun LaunchTarget.matches(item: ListItem2): Boolean = when {
        this is LaunchTarget.ApplicationTarget && item is ListItem2.ApplicationItem ->
            uid == item.uid
        this is LaunchTarget.ShortcutTarget2 && item is ListItem2.ShortcutItem ->
            id == item.id
        else -> false
    }

    /**
     * The when has no else branch, so the compiler requires it to cover every ListItem2 subtype; a
     * new subtype needs a branch here.
     */
    fun ListItem2.toSavedItem(): LaunchTarget = when (this) {
        is ListItem2.ApplicationItem ->
            LaunchTarget.ApplicationTarget(uid)
        is ListItem2.ShortcutItem ->
            LaunchTarget.ShortcutTarget2(id)
    }

}
