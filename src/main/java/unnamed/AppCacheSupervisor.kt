package unnamed

import ru.nortezo.mcc.policies.domain.model.Policy

/**
 * One framework API's control of an app's data and managed configuration (App Restrictions): the
 * owner, Knox and unprivileged supervisors. The flag names the Knox container.
 */
interface AppCacheSupervisor {
    suspend fun wipeCache(application: String, isDirect: Boolean)

    fun applyRestrictions(uid: String, policies: List<Policy>, isDirect: Boolean)

    /** Clears the app's restrictions (the mapped policies, then an empty bundle). */
    fun applyRestrictionBundles(uid: String, policies: List<Policy>, isDirect: Boolean)
}

interface OwnerAppCacheSupervisor : AppCacheSupervisor

interface KnoxAppCacheSupervisor : AppCacheSupervisor

interface DefaultAppCacheSupervisor : AppCacheSupervisor
