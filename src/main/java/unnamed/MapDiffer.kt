package unnamed

/**
 * Sorts every key of two maps into new, removed, modified or unchanged, using a caller-supplied
 * equality for values that both maps hold.
 */
object MapDiffer {

    fun <K, V> diff(
        newMap: Map<K, V>,
        oldMap: Map<K, V>,
        contentEquals: (V, V) -> Boolean
    ): DiffResult<K> {
        val newKeys = newMap.keys
        val oldKeys = oldMap.keys

        val newEntries = (newKeys - oldKeys).toList()
        val removedEntries = (oldKeys - newKeys).toList()
        val maybeModifiedKeys = newKeys.intersect(oldKeys)
        val modifiedEntries = mutableListOf<K>()
        val unchangedEntries = mutableListOf<K>()
        // Only shared keys get here, so getValue cannot throw; new {a=1, b=2} against old {b=3,
        // c=4} with == gives new [a], removed [c], modified [b], unchanged [].
        maybeModifiedKeys.forEach {
            if (contentEquals(newMap.getValue(it), oldMap.getValue(it))) {
                unchangedEntries.add(it)
            } else {
                modifiedEntries.add(it)
            }
        }
        return DiffResult(
            new = newEntries,
            removed = removedEntries,
            modified = modifiedEntries,
            unchanged = unchangedEntries
        )
    }

    data class DiffResult<K>(
        val new: List<K>,
        val removed: List<K>,
        val modified: List<K>,
        val unchanged: List<K>,
    )
}
