/*
 * Bundles many unrelated one-line callbacks in one class; each instance is fixed to a mode number
 * that picks the branch inside whichever interface method is called. The companion holds one
 * shared instance per mode, so callers choose behaviour by choosing the instance. Token fetch,
 * installer lookup and action mapping ignore the mode.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Objects
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.data.datasource.MonitorConfigDataSourceImpl
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.telephony.domain.model.SimAlreadyRecognizedException
import ru.nortezo.mcc.telephony.domain.model.SimNotFoundException

/**
 * Shared implementation of several small callbacks; [mode] selects the behaviour.
 */
internal class DispatchFunction(private val mode: Int) :
    EventStore.Function,
    FragmentScreen.Creator,
    ContextFactory,
    VersionComponent.Extractor,
    HolderPredicate,
    MapFunction,
    SingleTaskSource,
    ValueMapper {

    /**
     * Casts value to the type its mode expects, so a wrong type throws ClassCastException. Modes
     * without their own branch, such as 1 or 13, fall through to the Result check at the end.
     */
    override fun apply(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Advances the cursor as a side effect and reports whether a row was there.
                return (value as Cursor).moveToNext()
            }
            2 -> {
                return StatusEventItem(value as StatusEvent)
            }
            3 -> {
                return (value as EventStream).toStream()
            }
            4 -> {
                // The error is dropped and replaced by one Unit item, so the stream goes on
                // instead of failing.
                value as Throwable
                val item = Unit
                Objects.requireNonNull(item, "item is null")
                return JustStream(item)
            }
            11 -> {
                return value as List<*>
            }
            14 -> {
                return when (value as LocationSettingsResolutionBusEvent) {
                    is LocationSettingsResolutionBusEvent.Accepted -> SingleTask.just(Unit)
                    is LocationSettingsResolutionBusEvent.Rejected ->
                        SingleTask.error(IllegalStateException("User rejected location settings resolution"))
                }
            }
            15 -> {
                // A config with a null connection gives the string undefined.
                return (value as SocketServerConfig).connection?.serverUrl ?: "undefined"
            }
            else -> {
                // Success and the two known SIM errors count alike:
                // Result.failure(SimNotFoundException()) gives true, while a failure with any
                // other error gives false.
                val result = value as Result<*>
                val error = result.exceptionOrNull()
                return error == null || error is SimNotFoundException || error is SimAlreadyRecognizedException
            }
        }
    }

    /**
     * Any mode other than 16, 17 or 18 gives the info screen. The factory argument is not read.
     */
    override fun create(factory: androidx.fragment.app.FragmentFactory): Fragment {
        return when (mode) {
            16 -> HomeFragment()
            17 -> StatusFragment()
            18 -> SetupFragment()
            else -> InfoFragment()
        }
    }

    /**
     * Only mode 6 accepts holders; every other mode rejects them all.
     */
    override fun test(holder: AssignableHolder): Boolean {
        return when (mode) {
            6 -> true
            7 -> false
            8 -> false
            else -> false
        }
    }

    /**
     * Any mode other than 5 and 12 builds the policy-state database. Both Room databases here are
     * in-memory, so their contents last only as long as the process.
     */
    override fun provide(context: Context): Any {
        return when (mode) {
            5 -> androidx.room.Room.inMemoryDatabaseBuilder(context, AssignableHolderDb::class.java).build() as AssignableHolderDb
            12 -> {
                // 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
                val prefs = context.getSharedPreferences("monitor_config", 0)
                MonitorConfigDataSourceImpl(prefs)
            }
            else -> androidx.room.Room.inMemoryDatabaseBuilder(context, PolicyStateDb::class.java).build() as PolicyStateDb
        }
    }

    override fun fetchFcmToken(emitter: SingleTaskEmitter) {
        // The task's completion, success or failure, goes to a SyncHandler built with the emitter
        // and mode 10.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(SyncHandler(emitter, 10))
    }

    override fun getInstallerPackage(input: Any?): String {
        val context = input as Context
        // Null means no installer is recorded, and that case yields an empty string.
        val installerPackageName: String? = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.b(installerPackageName) else ""
    }

    override fun map(input: Any?): Any? {
        val action = input as UserManagedAppAction
        // Only UNINSTALL maps to PENDING_REMOVE; every other action maps to PENDING_APPLY.
        return when (action) {
            UserManagedAppAction.UNINSTALL -> AssignableHolderStatus.PENDING_REMOVE
            else -> AssignableHolderStatus.PENDING_APPLY
        }
    }

    companion object {
        @JvmField
        val MODE_0 = DispatchFunction(0)
        @JvmField
        val MODE_1 = DispatchFunction(1)
        @JvmField
        val MODE_2 = DispatchFunction(2)
        @JvmField
        val MODE_3 = DispatchFunction(3)
        @JvmField
        val MODE_4 = DispatchFunction(4)
        @JvmField
        val MODE_5 = DispatchFunction(5)
        @JvmField
        val MODE_6 = DispatchFunction(6)
        @JvmField
        val MODE_7 = DispatchFunction(7)
        @JvmField
        val MODE_8 = DispatchFunction(8)
        @JvmField
        val MODE_9 = DispatchFunction(9)
        @JvmField
        val MODE_11 = DispatchFunction(11)
        @JvmField
        val MODE_12 = DispatchFunction(12)
        @JvmField
        val MODE_13 = DispatchFunction(13)
        @JvmField
        val MODE_14 = DispatchFunction(14)
        @JvmField
        val MODE_15 = DispatchFunction(15)
        @JvmField
        val MODE_16 = DispatchFunction(16)
        @JvmField
        val MODE_17 = DispatchFunction(17)
        @JvmField
        val MODE_18 = DispatchFunction(18)
        @JvmField
        val MODE_19 = DispatchFunction(19)
        @JvmField
        val MODE_20 = DispatchFunction(20)
        @JvmField
        val MODE_21 = DispatchFunction(21)
    }
}
