/*
 * Keeps shortcut state in step with assignment holders, turning each holder into ShortcutSettings
 * that the repository stores. onStart stores the shortcut and calls setCallback. apply stores it
 * and calls addCallback only while the kiosk screen lock is inactive. In both methods an active
 * lock puts the shortcut id in the repository's hide set. remove takes the id out of that set,
 * deletes the shortcut and removes its callback.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

internal class ShortcutApplicator(
    private val checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
    private val shortcutSupervisor: Callbacks,
    private val shortcutRepository: ShortcutRepository
) : Applicator {

    override fun onStart(holder: AssignableHolder) {
        Logger.debug(TAG, "onStart $holder")
        val shortcut = holder.buildShortcut()
        shortcutRepository.putShortcut(shortcut)
        shortcutSupervisor.setCallback(shortcut)

        if (checkIsKioskScreenLockActiveUseCase()) {
            shortcutRepository.getShortcutsToHide() += shortcut.id
        }
    }

    override fun apply(holder: AssignableHolder, prevHolder: AssignableHolder?) {
        Logger.debug(TAG, "Apply $holder")
        val shortcut = holder.buildShortcut()
        shortcutRepository.putShortcut(shortcut)
        // When the lock is inactive, the id is taken back out of the hide set, so an id added on
        // an earlier start or apply is dropped.
        if (checkIsKioskScreenLockActiveUseCase()) {
            shortcutRepository.getShortcutsToHide() += shortcut.id
        } else {
            shortcutSupervisor.addCallback(shortcut)
            shortcutRepository.getShortcutsToHide() -= shortcut.id
        }
    }

    override fun remove(holder: AssignableHolder) {
        Logger.debug(TAG, "Remove $holder")

        val shortcut = holder.buildShortcut()
        shortcutRepository.getShortcutsToHide() -= shortcut.id
        shortcutRepository.deleteShortcut(shortcut)
        shortcutSupervisor.removeCallback(shortcut)
    }

    private fun AssignableHolder.buildShortcut(): ShortcutSettings {
        // The id comes from the first assignable's aek, and first throws if assignables is empty.
        val id = assignables.first().aek.toString()
        val url = (policies.first { it.id == "url" }.value as String).let {
            if (it.startsWith("https://") || it.startsWith("http://")) it
            else "http://$it"
        }
        val label = policies.first { it.id == "label" }.value as String
        val packageName = policies.find { it.id == "targetApplicationBundleIdentifier" }?.value as? String
        val isRemovable = policies.find { it.id == "isRemovable" }?.value as? Boolean
        val iconBase64 = policies.find { it.id == "icon" }?.value as? String
        return ShortcutSettings(id, url, label, packageName, isRemovable, iconBase64)
    }

    private companion object {
        const val TAG = "ShortcutApplicator"
    }
}
