/*
 * AssignableHandlerResolver as written (not built; its built part is AssignableHandlerResolver.kt):
 * the per-type table's branch whose handler is not in the build yet (DispatchFunction2.PASSWORD_POLICIES). It moves back into the table in
 * AssignableHandlerResolver.kt as those handlers come in; the other branches and the constructor are
 * built there.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget

class AssignableHandlerResolver {
    fun map(target: AssignableTarget): AssignableHandler {
        return when (target) {
            is DevicePasswordPoliciesTarget ->
                DispatchFunction2.PASSWORD_POLICIES
        }
    }
}
