package unnamed

/** Clears the individual app restrictions (written from [ClearAppRestrictionsAction]). */
interface AppRestrictionClearer {
    fun clearIndividualRestrictions()
}
