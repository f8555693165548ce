/*
 * AssignableHandlerResolver as written (not built; its built part is AssignableHandlerResolver.kt):
 * the per-type table's branches whose handlers are not in the build yet (ErrorFilter.KNOX_KIOSK,
 * StateDbHelpers.OWNER_KIOSK: the written enums ErrorFilter/StateDbHelpers lack these entries, and what the
 * merged hubs' kiosk entries test is shown nowhere; the targets are legacy ones, read only by the upgrade's
 * deserializers). The password policies branch is built there in another form (`AssignableHandler { true }`,
 * for the merged DispatchFunction2 that accepts every holder; DispatchFunction2 is out). They move back into the
 * table in AssignableHandlerResolver.kt as those handlers come in; the other branches and the constructor are
 * built there.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget

class AssignableHandlerResolver {
    fun map(target: AssignableTarget): AssignableHandler {
        return when (target) {
            is DevicePasswordPoliciesTarget ->
                DispatchFunction2.PASSWORD_POLICIES
            is KnoxKioskTarget ->
                ErrorFilter.KNOX_KIOSK
            is OwnerKioskTarget ->
                StateDbHelpers.OWNER_KIOSK
        }
    }
}
