package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import ru.nortezo.mcc.applications.model.component.Component
import ru.nortezo.mcc.common.ContainerNotSupportedException
import ru.nortezo.mcc.info.domain.MonitorInfo

class CommonAppLauncherImpl(
    private val componentMapper: ComponentNameMapper,
    private val context: Context,
    private val packageManager: PackageManager?,
    private val monitorInfo: MonitorInfo
) : CommonAppLauncher {
    override fun launch(uid: String, isShortcut: Boolean) {
        // A Knox container launch (isShortcut carries the container flag) and a work profile
        // (isPaused: profile owner) are rejected before any package lookup.
        if (isShortcut ||
            monitorInfo.isPaused
        ) {
            throw ContainerNotSupportedException("Not supported in work profile or knox container")
        }
        AppLog.trace("CommonAppLauncher", "[launchApplication], uid: $uid")
        // A null packageManager or a failed lookup is logged, then rethrown by getOrThrow.
        val packageLaunchIntent: Intent? = runCatching { packageManager!!.getLaunchIntentForPackage(uid) }
            .onFailure {
                LogUtils.logWithValue("[launchApplication], failed to retrieve launch intent for ", uid, AppLog, "CommonAppLauncher")
            }
            .getOrThrow()
        // A package with no launcher activity yields null and fails here with
        // IllegalArgumentException.
        require(packageLaunchIntent != null) { "packageLaunchIntent is null" }
        require(packageLaunchIntent.component != null) { "packageLaunchIntent.component is null" }
        runCatching {
            // The camera gets a fixed component instead of its own launch intent. Its launch
            // intent must still pass the checks above.
            val launchIntent = if (uid == "com.android.camera") {
                Intent().apply {
                    @Suppress("WrongConstant")
                    this.component = componentMapper.mapTo(CAMERA_COMPONENT)
                    // NEW_TASK is needed to start an activity from a non-Activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            } else {
                packageLaunchIntent
            }
            context.startActivity(launchIntent)
        }.onFailure {
            // Launch failures are logged and then rethrown to the caller.
            AppLog.error("CommonAppLauncher", "[launchApplication], failed to launch application: $uid", it)
        }.getOrThrow()
    }

    companion object {
        @JvmField
        val CAMERA_COMPONENT = Component("com.android.camera", "com.android.camera.CameraEntry")
    }
}
