/*
 * Applicator for unsupported profiles: apply and remove always throw AssignableTargetException,
 * while onStart does nothing, so only startup passes without error.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.common.AssignableTargetException

class UnsupportedProfileHandler : Applicator {
    override fun apply(holder: AssignableHolder, oldHolder: AssignableHolder?) {
        throw AssignableTargetException("This profile is not supported")
    }

    override fun remove(holder: AssignableHolder) {
        throw AssignableTargetException("This profile is not supported")
    }

    override fun onStart(holder: AssignableHolder) {
        // No-op
    }

}
