package unnamed

/**
 * Enforces the mobile-data restriction: applies it now, and keeps re-applying it while enforcement
 * runs (KnoxMobileDataSupervisorImpl).
 */
interface MobileDataSupervisor {
    fun applyMobileDataRestriction()

    fun startEnforcement()

    fun stopEnforcement()
}
