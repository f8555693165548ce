/*
 * Supplies assignable holders, which Holder4_0DataSourceImpl reads from a Monitor 4.0 cache file.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

interface Holder4_0DataSource {
    fun getAll(): List<AssignableHolder>
}
