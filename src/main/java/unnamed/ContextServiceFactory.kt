/*
 * Builds work-profile supervisors from a Context: createPrimary gives a new intent supervisor and
 * createSecondary a new restrictions supervisor on each call.
 */
package unnamed

import android.content.Context

class ContextServiceFactory {

    fun createPrimary(context: Context): WorkProfileIntentSupervisor {
        return WorkProfileIntentSupervisorImpl(context)
    }

    fun createSecondary(context: Context): WorkProfileRestrictionsSupervisor {
        return WorkProfileRestrictionsSupervisorImpl(context)
    }
}
