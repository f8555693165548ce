package unnamed

import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

class AssignableHolderFilter(
    private val dependencies: AssignableHolderRules,
    private val type: Int,
) : AssignableFilter {
    // type selects which rule this filter applies
    override fun matches(holder: AssignableHolder): Boolean = when (type) {
        0 -> !shouldSkipAppsAdapter(dependencies)
        1 -> !shouldSkipTelegram(dependencies)
        // Type 2 casts holder.target to AppConfigTarget, so any other target type throws
        // ClassCastException.
        2 -> !shouldSkipProprietaryCameraApp(holder, dependencies)
        else -> !shouldSkipDefault(dependencies)
    }

    private fun shouldSkipDefault(
        dependencies: AssignableHolderRules,
    ): Boolean = with(dependencies) {
        // Any unrecognised type matches only outside a container.
        companion.isContainer()
    }

    private fun shouldSkipProprietaryCameraApp(
        holder: AssignableHolder,
        dependencies: AssignableHolderRules,
    ): Boolean = with(dependencies) {
        val appConfigTarget = holder.target as AppConfigTarget
        // Skip when the target's container flag differs from the companion's. The exception is a
        // container target whose adapter supports containers.
        appConfigTarget.container != companion.isContainer() &&
            (!appConfigTarget.container || !appsAdapter.isContainerSupported())
    }

    private fun shouldSkipTelegram(
        dependencies: AssignableHolderRules,
    ): Boolean = with(dependencies) {
        companion.isLegacyMode() || configurationRepository.legacyLocationProcessingEnabled
    }

    private fun shouldSkipAppsAdapter(
        dependencies: AssignableHolderRules,
    ): Boolean = with(dependencies) {
        // Skip when the adapter is unsupported, or when containers are unsupported and the
        // companion is not a container.
        !appsAdapter.isSupported() || (
            !appsAdapter.isContainerSupported() &&
                !companion.isContainer()
            )
    }
}
