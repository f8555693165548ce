package unnamed

/**
 * The rest of AssignableHolderFilter (not built): type 1, the location profile's precondition,
 * reads a legacy mode (`isLegacyMode()`) that nothing in the build answers yet. It moves back
 * into the `when` of AssignableHolderFilter.kt when that comes in.
 */
class AssignableHolderFilter {
    override fun matches(holder: AssignableHolder): Boolean = when (type) {
        1 -> !shouldSkipTelegram(dependencies)
    }

    private fun shouldSkipTelegram(
        dependencies: AssignableHolderRules,
    ): Boolean = with(dependencies) {
        companion.isLegacyMode() || configurationRepository.legacyLocationProcessingEnabled
    }
}
