package unnamed

/**
 * Every operation throws IllegalStateException, so callers must expect failure instead of a
 * result.
 */
class UnprivilegedAppPolicyService : DefaultAppCacheSupervisor {
    override suspend fun queryAppState(uid: String, flag: Boolean) =
        failWithoutPrivileges()

    override fun setPolicies(uid: String, policies: List<*>, flag: Boolean) =
        failWithoutPrivileges()

    override fun addPolicies(uid: String, policies: List<*>, flag: Boolean) =
        failWithoutPrivileges()

    fun failWithoutPrivileges(): Nothing =
        error("Monitor has not enough privileges to control applications cache")
}
