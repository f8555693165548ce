/*
 * Single call that returns all assignable holders, with the same shape as Holder4_0DataSource.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

interface Holder4_1DataSource {
    fun getAll(): List<AssignableHolder>
}
