/*
 * Pairs one target with its assignables, the policies that go with them, and a status that starts
 * as NEW. Gson reads and writes it through AssignableHolderGsonAdapter.
 */
package ru.nortezo.mcc.assignables.model.holder

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.policies.domain.model.Policy

@JsonAdapter(AssignableHolderGsonAdapter::class)
data class AssignableHolder(
    val target: AssignableTarget,
    val assignables: List<Assignable>,
    val policies: List<Policy>,
    val status: AssignableHolderStatus = AssignableHolderStatus.NEW
) {

    /**
     * Wraps a single assignable in a one-element list, and the status stays NEW.
     */
    constructor(target: AssignableTarget, assignable: Assignable, policies: List<Policy>)
            : this(target, listOf(assignable), policies)

    fun toShortString(): String {
        return "AssignableHolder(target=$target)"
    }

    override fun toString(): String {
        // Shows only the short form of the last assignable, or null when the list is empty. Each
        // policy follows on its own line, indented four spaces.
        return "AssignableHolder(target=$target, assignable=${assignables.lastOrNull()?.toShortString()})" + policies.joinToString(
            separator = "",
            prefix = ""
        ) { "\n" + "    " + it }
    }
}
