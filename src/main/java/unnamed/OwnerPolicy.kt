package unnamed

/**
 * Allows or forbids the factory reset: through the owner API (MonitorInfoProvider) or Knox
 * (EnterpriseFactoryResetPolicy).
 */
interface OwnerPolicy {
    fun allowFactoryReset(allowed: Boolean)
}
