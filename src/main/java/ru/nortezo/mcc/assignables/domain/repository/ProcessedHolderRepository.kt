package ru.nortezo.mcc.assignables.domain.repository

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

interface ProcessedHolderRepository {

    /**
     * All processed holders (distributions of policies)
     * */
    var all: List<AssignableHolder>?

    fun get(target: AssignableTarget): AssignableHolder?

    /**
     * Add processed holder (or override saved one by target)
     * */
    fun add(holder: AssignableHolder)

    fun delete(holder: AssignableHolder)

    /**
     * Holders are stored one per target (add overrides by target), so deleting by target removes
     * that single saved holder.
     */
    fun delete(target: AssignableTarget)

    fun deleteAll()
}
