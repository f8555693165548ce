package unnamed

/**
 * The system apps and components a managed device keeps hidden (implemented by [ForbiddenAppsGuard]).
 */
interface ForbiddenAppsPolicy {
    fun restoreForbiddenApps()
    fun hideLowerAndroid9Apps()
    fun hideForbiddenApps()
}
