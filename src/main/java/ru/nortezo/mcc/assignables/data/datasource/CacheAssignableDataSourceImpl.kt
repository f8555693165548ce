/*
 * Adds one shared behaviour to the assignable cache, bulk replacement built from deleteAll and
 * set, and leaves the actual storage to subclasses.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.Assignable

abstract class CacheAssignableDataSourceImpl: CacheAssignableDataSource {

    /**
     * Clears first so that entries missing from the new list do not survive; each item is stored
     * under its own aek and type, and an empty list leaves the cache empty.
     */
    override fun setAll(assignables: List<Assignable>) {
        deleteAll()

        assignables.forEach { set(it.aek, it.type, it) }
    }

    abstract override fun getAll(): List<Assignable>

    abstract override fun set(aek: Int, type: Int, assignable: Assignable)

    abstract override fun get(aek: Int, type: Int): Assignable?

    abstract override fun delete(aek: Int, type: Int)

    abstract override fun deleteAll()

}
