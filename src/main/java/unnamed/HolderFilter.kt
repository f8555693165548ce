package unnamed

import android.os.Build
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

private class HolderFilter(
    private val owner: AssignableHolderRules,
    private val kind: Int,
) : AssignableFilter {
    override fun test(holder: AssignableHolder): Boolean {
        // kind selects the check: 0, 1 and 2 are fixed checks, and any other value falls to the
        // default rule.
        return when (kind) {
            0 -> {
                owner.deviceState.isManaged().not() &&
                        owner.permissions.hasFeature() &&
                        owner.permissions.isEnabled()
            }

            1 -> owner.shortcutsFeature.getShortcutsFeatureEnabled()

            2 -> {
                // Refresh runs on every test before the SDK and owner checks, so it happens even
                // when the filter rejects.
                owner.shortcutHolders.refresh()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                        (owner.deviceState.isDeviceOwner() || owner.deviceState.isProfileOwner())
            }

            else -> {
                // && binds tighter than ||: device owner or managed passes alone; otherwise
                // canApply and isAllowed must both hold.
                owner.deviceState.isDeviceOwner() || owner.deviceState.isManaged() ||
                        owner.permissions.canApply() && owner.isAllowed(holder)
            }
        }
    }
}
