/*
 * Declares a source that returns every AssignableHolder through getAllAndEraseTables.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

interface Holder4_4_0DataSource {
    fun getAllAndEraseTables(): List<AssignableHolder>
}
