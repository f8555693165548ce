package unnamed

/** The upgrade step that resets the Knox container's app rules once, after an upgrade from an older version (KnoxAppRuleResetter). */
interface MaybeResetAppRulesOnKnoxContainerRecreationTask {
    fun resetKnoxAppRules()
}
