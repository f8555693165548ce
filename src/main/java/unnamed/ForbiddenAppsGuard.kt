/*
 * Hides and restores a fixed set of apps and components listed in AppPackagesConstants.
 * hideForbiddenApps disables each listed UID and sets each listed component to state 1, while
 * restoreForbiddenApps enables the same UIDs and sets the components to state 2. A second UID list
 * is handled together with the main list only below Android 9; from Android 9 on, only
 * hideLowerAndroid9Apps touches it. Every single call is wrapped in runCatching, so a failure for
 * one entry is dropped and the loop moves on to the next.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.applications.model.AppPackagesConstants
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

internal class ForbiddenAppsGuard(
    private val appStateSupervisorFactory: AppStateSupervisorResolver,
    private val componentStateSupervisor: ComponentStateController,
) : ForbiddenAppsPolicy {

    override fun restoreForbiddenApps() {
        for (uid in AppPackagesConstants.FORBIDDEN_UIDS) {
            runCatching {
                stateSupervisor.enableApp(uid, false)
            }
        }
        // On Android 9 and above this branch is skipped, so UIDs disabled there by
        // hideLowerAndroid9Apps stay disabled after a restore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            for (uid in AppPackagesConstants.FORBIDDEN_UIDS_LOWER_ANDROID_9) {
                runCatching {
                    stateSupervisor.enableApp(uid, false)
                }
            }
        }
        for (component in AppPackagesConstants.FORBIDDEN_COMPONENTS) {
            runCatching {
                componentStateSupervisor.setComponentState(component, 2)
            }
        }
    }

    override fun hideLowerAndroid9Apps() {
        // Acts only on Android 9 and above, the versions where hideForbiddenApps leaves this list
        // alone; below 9 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            for (uid in AppPackagesConstants.FORBIDDEN_UIDS_LOWER_ANDROID_9) {
                runCatching {
                    stateSupervisor.disableApp(uid, false)
                }
            }
        }
    }

    override fun hideForbiddenApps() {
        for (uid in AppPackagesConstants.FORBIDDEN_UIDS) {
            runCatching {
                stateSupervisor.disableApp(uid, false)
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            for (uid in AppPackagesConstants.FORBIDDEN_UIDS_LOWER_ANDROID_9) {
                runCatching {
                    stateSupervisor.disableApp(uid, false)
                }
            }
        }
        for (component in AppPackagesConstants.FORBIDDEN_COMPONENTS) {
            runCatching {
                componentStateSupervisor.setComponentState(component, 1)
            }
        }
    }

    // Resolved anew on every access
    private val stateSupervisor: AppStateSupervisor
        get() = appStateSupervisorFactory.resolve(FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE)
}
