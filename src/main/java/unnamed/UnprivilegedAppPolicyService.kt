/*
 * Each cache and restriction operation throws IllegalStateException through failWithoutPrivileges
 * instead of acting.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.Policy

class UnprivilegedAppPolicyService : DefaultAppCacheSupervisor {
    override suspend fun wipeCache(uid: String, flag: Boolean) =
        failWithoutPrivileges()

    override fun applyRestrictions(uid: String, policies: List<Policy>, flag: Boolean) =
        failWithoutPrivileges()

    override fun applyRestrictionBundles(uid: String, policies: List<Policy>, flag: Boolean) =
        failWithoutPrivileges()

    /**
     * Returning Nothing lets one helper serve as the body of both plain and suspend overrides.
     */
    fun failWithoutPrivileges(): Nothing =
        error("Monitor has not enough privileges to control applications cache")
}
