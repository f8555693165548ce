/*
 * Defines a cache of Assignable objects keyed by the pair aek and type, with single-item and
 * whole-cache reads and writes.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.Assignable

interface CacheAssignableDataSource {

    fun getAll(): List<Assignable>

    fun set(aek: Int, type: Int, assignable: Assignable)

    fun get(aek: Int, type: Int): Assignable?

    fun delete(aek: Int, type: Int)

    fun deleteAll()

    fun setAll(assignables: List<Assignable>)

}
