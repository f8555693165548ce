/*
 * Bundles many unrelated single-method callbacks into one class, where the integer kind picks the
 * behaviour. transform, createFragment and create branch on kind, so one preset instance gives
 * different results depending on which interface calls it. acceptHolder, map, getRegistrarName,
 * createCommonComponent and createWriteSettingsIntent behave the same for every kind. Most
 * branches cast their untyped argument to the type they expect, so any other type raises
 * ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.firebase.FirebaseCommonRegistrar
import java.util.Objects
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.certificate.data.datasource.room.CertificateDb
import ru.nortezo.mcc.configuration.data.datasource.MdmServerConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.location.domain.model.LocationState

// Shared implementation of several callbacks; the behaviour is selected by kind
class FunctionSwitch(val kind: Int) : Transformer, RegistrarNameProvider, Converter, AssignableFilter, ModelMapper, Mapper, CommonComponentProvider, PermissionHandler, PermissionAction {
    /**
     * Preset shared instances, one per kind value. A caller picks one to get a particular branch
     * of the methods below.
     */
    companion object {
        val SWITCH_0 = FunctionSwitch(0)
        val SWITCH_1 = FunctionSwitch(1)
        val SWITCH_3 = FunctionSwitch(3)
        val SWITCH_4 = FunctionSwitch(4)
        val SWITCH_5 = FunctionSwitch(5)
        val SWITCH_6 = FunctionSwitch(6)
        val SWITCH_7 = FunctionSwitch(7)
        val SWITCH_8 = FunctionSwitch(8)
        val SWITCH_9 = FunctionSwitch(9)
        val SWITCH_10 = FunctionSwitch(10)
        val SWITCH_11 = FunctionSwitch(11)
        val SWITCH_12 = FunctionSwitch(12)
        val SWITCH_13 = FunctionSwitch(13)
        val SWITCH_14 = FunctionSwitch(14)
        val SWITCH_15 = FunctionSwitch(15)
        val SWITCH_16 = FunctionSwitch(16)
        val SWITCH_17 = FunctionSwitch(17)
        val SWITCH_18 = FunctionSwitch(18)
        val SWITCH_19 = FunctionSwitch(19)
        val SWITCH_20 = FunctionSwitch(20)
        val SWITCH_21 = FunctionSwitch(21)
        val SWITCH_22 = FunctionSwitch(22)
    }

    /**
     * Kinds 0 and 1 call p() on a database and x() on a statement. Kinds 5 and 9 expect a
     * Throwable, and every other kind treats obj as a Pair of Booleans.
     */
    override fun transform(obj: Any): Any {
        when (kind) {
            0 -> {
                return (obj as SupportSQLiteDatabase).p()
            }
            1 -> {
                return (obj as SupportSQLiteStatement).x()
            }
            else -> {
                when (kind) {
                    5 -> {
                        val throwable = obj as Throwable
                        // Unit is never null, so requireNonNull always passes before xz0 receives
                        // it.
                        Objects.requireNonNull(Unit, "item is null")
                        return xz0(Unit)
                    }
                    9 -> {
                        val throwable2 = obj as Throwable
                        return uz0(ThrowableSupplier(throwable2, 2))
                    }
                    else -> {
                        // first says whether a location service exists and outranks second.
                        // (false, anything) gives NOT_AVAILABLE, (true, true) gives ENABLED and
                        // (true, false) gives DISABLED.
                        val hasLocationService = (obj as Pair<*, *>).first as Boolean
                        return if (!hasLocationService) {
                            LocationState.NOT_AVAILABLE
                        } else {
                            val isLocationEnabled = obj.second as Boolean
                            if (isLocationEnabled) LocationState.ENABLED else LocationState.DISABLED
                        }
                    }
                }
            }
        }
    }

    /**
     * Kinds 16 to 19 each give a new fragment of a fixed type, and any other kind gives
     * WifiSignalFragment. The argument must be a FragmentFactory.
     */
    override fun createFragment(obj: Any): Any {
        when (kind) {
            16 -> {
                val factory = obj as androidx.fragment.app.FragmentFactory
                return AssignablesInfoFragment()
            }
            17 -> {
                val factory = obj as androidx.fragment.app.FragmentFactory
                return DisposableFragment()
            }
            18 -> {
                val factory = obj as androidx.fragment.app.FragmentFactory
                return FormFragment()
            }
            19 -> {
                val factory = obj as androidx.fragment.app.FragmentFactory
                return WifiSettingsFragment()
            }
            else -> {
                val factory = obj as androidx.fragment.app.FragmentFactory
                return WifiSignalFragment()
            }
        }
    }

    /**
     * Accepts every holder for every kind, so a filter built on this keeps all holders.
     */
    override fun acceptHolder(assignableHolder: AssignableHolder): Boolean {
        when (this.kind) {
            7 -> {
                return true
            }
        }
        return true
    }

    /**
     * Kind 6 gives an in-memory AssignableEntityDb whose data is lost when the process ends, and
     * kind 10 opens certificate.db on disk. Kinds 11 and 12 both use the private monitor_config
     * preferences file, with 12 wrapping it as an MDM server config source, so both see the same
     * values. Any other kind throws.
     */
    override fun create(context: Context): Any {
        when (kind) {
            6 -> {
                return androidx.room.Room.inMemoryDatabaseBuilder(context, AssignableEntityDb::class.java).build()
            }
            10 -> {
                val builder = androidx.room.Room.databaseBuilder(context, CertificateDb::class.java, "certificate.db")
                // When no migration covers a version change, Room drops and recreates the tables,
                // so stored certificates are lost instead of the open failing.
                builder.fallbackToDestructiveMigration()
                return builder.build()
            }
            11 -> {
                return context.getSharedPreferences("monitor_config", 0)
            }
            12 -> {
                return MdmServerConfigDataSourceImpl(context.getSharedPreferences("monitor_config", 0))
            }
            else -> {
                throw IllegalStateException("Upgrade is not available in direct boot mode")
            }
        }
    }

    override fun createWriteSettingsIntent(activity: Activity): Pair<Intent?, Array<String>> {
        // The manage-write-settings screen exists from API 23, so older devices get a null intent.
        // Both cases return an empty string array.
        if (Build.VERSION.SDK_INT >= 23) {
            return Pair(Intent("android.settings.action.MANAGE_WRITE_SETTINGS").setData(Uri.parse("package:" + activity.getPackageName())), emptyArray<String>())
        }
        return Pair(null, emptyArray<String>())
    }

    override fun map(obj: Any): Any {
        val event = obj as MonitorEvent
        // Each event becomes a code from 1 to 10, which MonitorStatus.fromCode then resolves. For
        // example, PhaseChanged with an Enroll phase gives 3 and Boot gives 10.
        val value = when (event) {
            is MonitorEvent.Empty -> 1
            is MonitorEvent.PhaseChanged -> when (event.phase) {
                is MonitorLifecyclePhase.Provision -> 2
                is MonitorLifecyclePhase.Enroll -> 3
                is MonitorLifecyclePhase.Compliance -> 4
                is MonitorLifecyclePhase.Upgrade -> 5
                is MonitorLifecyclePhase.Init -> 6
                is MonitorLifecyclePhase.Control -> 7
                is MonitorLifecyclePhase.Disable -> 8
                is MonitorLifecyclePhase.Uninitialized -> 9
            }
            is MonitorEvent.Boot -> 10
        }
        return MonitorStatus.fromCode(value)
    }

    override fun getRegistrarName(obj: Any): String {
        // Passes the context straight to FirebaseCommonRegistrar.a and returns its result.
        return FirebaseCommonRegistrar.a(obj as Context)
    }

    override fun createCommonComponent(context: Context): PermissionState {
        return PermissionManager.batteryOptimizationState(context)
    }
}
