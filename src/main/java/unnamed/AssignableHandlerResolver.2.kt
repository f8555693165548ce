/*
 * AssignableHandlerResolver as written (not built; its built part is AssignableHandlerResolver.kt):
 * the per-type table's password policies branch (DispatchFunction2.PASSWORD_POLICIES): it is built there in another
 * form (`AssignableHandler { true }`, for the merged DispatchFunction2 that accepts every holder; DispatchFunction2 is
 * out), so it stays here as written; the other branches and the constructor are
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
