/*
 * Decides whether an assignable holder applies on this device, choosing one of four skip rules by
 * the integer type and returning the negation of that rule. Each rule reads monitor deploy
 * location, monitor availability, a legacy location setting or Knox support from the resolver
 * passed in, so the result follows the current device state on every call rather than being
 * cached.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.model.DeployLocation

class AssignableHolderFilter(
    private val dependencies: AssignableHandlerResolver,
    private val type: Int,
) : AssignableHandler {
    // type selects which rule this filter applies
    override fun isSatisfiedBy(holder: AssignableHolder): Boolean = when (type) {
        0 -> !shouldSkipAppsAdapter(dependencies)
        1 -> !shouldSkipTelegram(dependencies)
        2 -> !shouldSkipProprietaryCameraApp(holder, dependencies)
        else -> !shouldSkipDefault(dependencies)
    }

    private fun shouldSkipDefault(
        dependencies: AssignableHandlerResolver,
    ): Boolean = with(dependencies) {
        isContainer()
    }

    private fun shouldSkipProprietaryCameraApp(
        holder: AssignableHolder,
        dependencies: AssignableHandlerResolver,
    ): Boolean = with(dependencies) {
        // Assumes the holder's target is an AppConfigTarget; any other target makes this cast
        // throw ClassCastException.
        val appConfigTarget = holder.target as AppConfigTarget
        // Skips only when the app's container flag differs from the monitor's: a container app
        // with the monitor outside is skipped just if containers are unsupported, while a
        // non-container app with the monitor inside is always skipped.
        appConfigTarget.container != isContainer() &&
            (!appConfigTarget.container || !knoxInfo.isContainerSupported())
    }

    // (the legacy mode: a profile owner on a personal device, where the agent collects no location)
    private fun shouldSkipTelegram(
        dependencies: AssignableHandlerResolver,
    ): Boolean = with(dependencies) {
        monitorInfo.isAvailable || monitorSettingsRepository.legacyLocationProcessingEnabled
    }

    private fun shouldSkipAppsAdapter(
        dependencies: AssignableHandlerResolver,
    ): Boolean = with(dependencies) {
        // Skips when Knox is unsupported at all, or when containers are unsupported and the
        // monitor is not deployed in one.
        !knoxInfo.isSupported() || (
            !knoxInfo.isContainerSupported() &&
                !isContainer()
            )
    }

    // The monitor runs in the Knox container (its deploy location).
    private fun AssignableHandlerResolver.isContainer(): Boolean =
        monitorInfo.deployLocation == DeployLocation.CONTAINER
}
