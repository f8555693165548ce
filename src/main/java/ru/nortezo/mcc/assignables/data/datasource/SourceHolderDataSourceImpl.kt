/*
 * Gives holder stores a setAll that runs deleteAll and then addAll, so the new list replaces the
 * stored holders instead of merging with them.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

abstract class SourceHolderDataSourceImpl : SourceHolderDataSource {
	override fun setAll(holders: List<AssignableHolder>) {
		deleteAll()
		addAll(holders)
	}
}
