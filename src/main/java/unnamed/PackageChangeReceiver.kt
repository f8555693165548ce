/*
 * Turns package-changed broadcasts into event bus posts. Each onReceive injects eventBus and
 * monitorInfo, reads the package name from the intent data, and ignores intents without a
 * non-empty changed-component list. If the only changed component equals the package name, it logs
 * the extras and posts one ContainerAppChange.StateChanged carrying the monitor's pause flag.
 * Otherwise it posts one ApplicationComponentStateChanged per component and logs their names.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

class PackageChangeReceiver : BroadcastReceiver() {

    lateinit var eventBus: EventBus
    lateinit var monitorInfo: MonitorInfo

    override fun onReceive(context: Context?, intent: Intent?) {
        val component = AppComponentHolder
            .getApplicationsComponent()
        // Injection must happen before the lateinit fields are read; without it, accessing them
        // throws UninitializedPropertyAccessException.
        component.injectPermissionEventReceiver(this)

        // For data "package:com.example" the schemeSpecificPart is "com.example". A null intent or
        // null data logs an error and returns without posting.
        val pkg: String = intent?.data?.schemeSpecificPart ?: run {
            AppLogger.error(TAG, "Intent data is empty: ${intent?.data}")
            return
        }

        // Only handle when a set of components is enabled/disabled in pkg
        val changedComponents =
            intent.getStringArrayExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST)
        // Both null and empty lists are logged at debug level and dropped, so nothing is posted.
        if (changedComponents == null || changedComponents.isEmpty()) {
            AppLogger
                .debug(TAG, "Ignoring package changes with empty components")
            return
        }

        // A one-element list naming the package itself signals a whole-package change under
        // Android's contract for this extra.
        if (changedComponents.size == 1 && pkg == changedComponents[0]) {

            val extras = intent.extras
            // Describe every extra as "{key, value}"; the description is empty if reading the extras fails
            val from = runCatching {
                val entries = ArrayList<String>()
                if (extras != null) {
                    extras.keySet()?.forEach { key ->
                        val value = extras.get(key)
                        // Arrays are printed by their elements, as "{key, [a, b]}", instead of by
                        // their object identity.
                        if (value is Array<*>) {
                            entries.add("{$key, [${value.joinToString()}]}")
                        } else {
                            entries.add("{$key, $value}")
                        }
                    }
                }
                entries.toString()
            }.getOrDefault("")
            AppLogger
                .debug(TAG, "package changed uid=$pkg, extras entries=$from")

            // The value posted as uid is the package name string, not a numeric uid.
            val uid = pkg
            // The pause flag is read at the moment the broadcast arrives.
            val paused = monitorInfo.isPaused
            eventBus.post(
                ContainerAppChange.StateChanged(
                    uid,
                    paused,
                )
            )
            // Returning here prevents per-component events for a whole-package change.
            return
        }

        // One event is posted per listed entry; repeated names produce repeated events.
        for (componentName in changedComponents) {
            eventBus.post(
                ApplicationComponentStateChanged(pkg, componentName)
            )
        }
        // The same components are then logged as a single message, joined by ", ".
        logConcatenated(
            message = "Package components changed: ",
            extra = TextUtils.join(
                /* separator = */ ", ",
                /* tokens = */ changedComponents
            ),
            logger = AppLogger,
            tag = TAG,
        )
    }

    companion object {
        private const val TAG = "AppStateReceiver"
    }
}
