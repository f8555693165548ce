/*
 * Pairs an AssignableHolder with its isTitle and reapplyAllowed flags.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

data class AssignableInfo(
    val isTitle: Boolean,
    val holder: AssignableHolder,
    val reapplyAllowed: Boolean,
)
