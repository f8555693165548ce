/*
 * Sets up intent traffic between the parent and work profiles. enableCrossProfileIntent registers
 * a filter for the two app actions under the admin component so matching intents cross both ways;
 * setupIntentActivities enables the profile-side activity and disables the parent-side one;
 * sendWorkProfileIntent launches the device action carrying the work-profile flag. Each method
 * catches every Throwable and only logs it, so a caller never sees a failure and only the log
 * shows whether a step worked.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.workprofile.presentation.ParentIntentActivity
import ru.nortezo.mcc.workprofile.presentation.ProfileIntentActivity

class WorkProfileIntentSupervisorImpl(
    private val context: Context
) : WorkProfileIntentSupervisor {

    override fun enableCrossProfileIntent() {
        consoleLogger.info(TAG, "enableCrossProfileIntent")
        try {
            val manager = context.getSystemService(
                Context.DEVICE_POLICY_SERVICE
            ) as DevicePolicyManager

            // One filter holds both actions, so intents with either action may cross.
            val filter = IntentFilter("ru.nortezo.mcc.profileintent")
            filter.addAction("ru.nortezo.mcc.deviceintent")

            // The two flags together let matching intents go from the managed profile to the
            // parent and back; the system accepts this only when the admin component owns the
            // profile, and otherwise the throw is caught below.
            manager.addCrossProfileIntentFilter(
                ComponentName(context, AdminReceiver::class.java),
                filter,
                DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT or
                        DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED
            )
            consoleLogger.info(TAG, "enableCrossProfileIntent done")
        } catch (ex: IntentFilter.MalformedMimeTypeException) {
            consoleLogger.info(TAG, "MalformedMimeTypeException error $ex")
        } catch (ex: Throwable) {
            consoleLogger.info(TAG, "enableCrossProfileIntent error $ex")
        }
    }

    override fun setupIntentActivities() {
        try {
            consoleLogger.info(TAG, "setup IntentActivities for profile")

            val packageManager = context.packageManager

            // DONT_KILL_APP keeps the running process alive while the component state changes.
            packageManager.setComponentEnabledSetting(
                ComponentName(context.applicationContext, ProfileIntentActivity::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // After this call, of the two activities only ProfileIntentActivity stays enabled in
            // this profile.
            packageManager.setComponentEnabledSetting(
                ComponentName(context.applicationContext, ParentIntentActivity::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )

            consoleLogger.info(TAG, "disable CrossProfileIntentActivity done")
        } catch (ex: Throwable) {
            consoleLogger.info(TAG, "setup IntentActivities for profile error = $ex")
        }
    }

    override fun sendWorkProfileIntent(workProfileExists: Boolean) {
        try {
            val intent = Intent("ru.nortezo.mcc.deviceintent")
            // Needed because context is not guaranteed to be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The receiving side reads the boolean under the work_profile_exists key.
            intent.putExtra(WORK_PROFILE_EXISTS, workProfileExists)
            // Resolved by action alone; with the cross-profile filter registered, the handling
            // activity may sit in the other profile.
            context.startActivity(intent)
            consoleLogger.info(TAG, "Intent sent, workProfileExists=$workProfileExists")
        } catch (ex: ActivityNotFoundException) {
            // No activity in reach handles the action; this is logged and not rethrown.
            consoleLogger.info(TAG, "activity not found")
        } catch (ex: Throwable) {
            consoleLogger.info(TAG, "sendIntent error: $ex")
        }
    }

    companion object {
        private const val TAG = "WorkProfileIntentSupervisorImpl"
        private const val WORK_PROFILE_EXISTS = "work_profile_exists"
    }
}
