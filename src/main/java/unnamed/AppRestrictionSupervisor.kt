package unnamed

/** Allows or blocks installs from unknown sources through one API (owner, Knox). */
interface AppRestrictionSupervisor {
    fun isUnknownSourcesAllowed(): Boolean

    fun setUnknownSourcesEnabled(isEnabled: Boolean)
}

/** The device or profile owner's user restrictions. */
interface OwnerAppRestrictionSupervisor : AppRestrictionSupervisor

/** Knox's restriction and application policies. */
interface KnoxAppRestrictionSupervisor : AppRestrictionSupervisor {
    fun disableRestrictionsForApps()

    fun clearAppIndividualUninstallRestrictions()
}
