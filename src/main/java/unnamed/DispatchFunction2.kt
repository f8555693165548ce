/*
 * Groups many small, unrelated callbacks into one class that implements several callback
 * interfaces, with a fixed integer kind choosing what handle, createFragment and create do. handle
 * casts its untyped input and runs one branch: database callbacks, event splitting, error mapping,
 * Rx wrappers or a server-URL lookup. createFragment and create build fragments or direct-boot
 * dependencies per kind, while the other overrides ignore kind. Instances come from the
 * companion's FUNCTION_n fields, and the only state is the immutable kind.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.gms.common.api.ResolvableApiException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSourceImpl
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import ru.nortezo.mcc.location.domain.model.exception.LocationSettingsChangeUnavailableException
import ru.nortezo.mcc.location.domain.model.exception.LocationSettingsCheckFatalException
import ru.nortezo.mcc.location.domain.model.exception.LocationSettingsCheckResolvableException
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class DispatchFunction2(private val kind: Int) : ObjectFunction, EventStore.KeyListener2, Conversion.Converter, Mapper, DirectBootLazyFactoryImpl.Creator, AssignableFilter, StringExtractor, PermissionHandler, PermissionAction {

    /**
     * Each branch first casts value to the type its kind expects, so a null or mismatched input
     * throws before any work; the return type differs per kind.
     */
    override fun handle(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val db = value as SupportSQLiteDatabase
                null
            }
            1 -> {
                val statement = value as SupportSQLiteStatement
                statement.u0()
            }
            2 -> {
                val db = value as SQLiteDatabase
                // DISTINCT lists each transport context once even when many events point to it,
                // and the join leaves out contexts that have no events.
                val query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
                // The result of EventStore.useCursor must be a List or this cast throws.
                EventStore.useCursor(db.rawQuery(query, emptyArray()), MultiFunction.FUNCTION_4) as List<*>
            }
            3 -> {
                val cause = value as Throwable
                // Never returns normally; the cause stays inside LockAcquireException so the
                // original failure remains in the chain.
                throw LockAcquireException("Timed out while trying to acquire the lock.", cause)
            }
            5 -> {
                // Ignores value and always yields the same stage.
                ProgressStage.INITIALIZED
            }
            6 -> {
                val upstream = value as Observable3
                upstream.unwrap()
            }
            9 -> {
                val app = value as ChangedApp
                listOf(app)
            }
            10 -> {
                // The cast only checks the input type; the list is dropped and a single Unit is
                // emitted.
                value as List<*>
                Single.just(Unit)
            }
            11 -> {
                value as Throwable
                Observable.just(Unit)
            }
            14 -> {
                value as List<*>
                // Splits events by channel and keeps input order, with MDM-channel events first in
                // the pair; [MDM a, other b, MDM c] gives ([a, c], [b]), and an empty list gives
                // two empty lists.
                val contextEvents = arrayListOf<Any?>()
                val otherEvents = arrayListOf<Any?>()
                value.forEach {
                    if ((it as ExtendedUniversalEvent).channel == ServerType.MDM) {
                        contextEvents.add(it)
                    } else {
                        otherEvents.add(it)
                    }
                }
                Pair(contextEvents, otherEvents)
            }
            16 -> {
                value as Throwable
                Single.just(Unit)
            }
            17 -> {
                val result = value as ProvisionResult
                // Success and any other subtype pass as Unit; only Failure throws its own error,
                // ending the chain with it.
                when (result) {
                    is ProvisionResult.Success -> Unit
                    is ProvisionResult.Failure -> {
                        throw result.error
                    }
                    else -> Unit
                }
            }
            18 -> {
                val e = value as Throwable
                // A ResolvableApiException becomes either the resolvable or the change-unavailable
                // exception depending on its status code, and any other throwable becomes the
                // fatal exception.
                when {
                    e is ResolvableApiException -> {
                        // status code 6: the settings problem can be resolved by the user
                        if (e.statusCode == 6) {
                            Observable2.error(LocationSettingsCheckResolvableException(e))
                        } else {
                            Observable2.error(LocationSettingsChangeUnavailableException())
                        }
                    }
                    else -> {
                        Observable2.error(LocationSettingsCheckFatalException())
                    }
                }
            }
            19 -> {
                val result = value as Function1<*, *>
                Observable.just(result)
                    .k(100L, TimeUnit.MILLISECONDS)
            }
            else -> {
                val mdmConfig = value as MdmServerConfig
                // Every kind without its own branch, such as 4, 7 or 20, lands here and expects an
                // MdmServerConfig; a missing connection or URL yields "undefined".
                mdmConfig.connection?.serverUrl ?: "undefined"
            }
        }
    }

    /**
     * Builds a new fragment on each call for kinds 21 to 24 and a StatusFragment for any other
     * kind; a null or non-FragmentFactory argument makes the cast throw.
     */
    override fun createFragment(value: Any?): Any? {
        return when (kind) {
            21 -> {
                value as androidx.fragment.app.FragmentFactory
                OverviewFragment()
            }
            22 -> {
                value as androidx.fragment.app.FragmentFactory
                DetailsFragment()
            }
            23 -> {
                value as androidx.fragment.app.FragmentFactory
                OptionsFragment()
            }
            24 -> {
                value as androidx.fragment.app.FragmentFactory
                SettingsFragment()
            }
            else -> {
                value as androidx.fragment.app.FragmentFactory
                StatusFragment()
            }
        }
    }

    override fun create(context: Context): Any? {
        return when (kind) {
            7 -> {
                val c = context
                // With destructive fallback, Room drops and recreates the assignables cache when
                // no migration covers a schema change, so its contents are lost instead of
                // migrated.
                val db = Room.databaseBuilder(c, AssignableEntityDb::class.java, "assignables_cache.db")
                db.fallbackToDestructiveMigration()
                db.build()
            }
            12 -> {
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the monitor settings
                // file.
                val sharedPreferences = context.getSharedPreferences("monitor_settings", 0)
                MonitorSettingsDataSourceImpl(sharedPreferences)
            }
            // Kind 13 and every kind not listed here throw instead of returning a data source in
            // direct boot.
            13 -> throw IllegalStateException("MdmServerConfigDataSource not available in direct boot mode")
            // Returns null when shared storage is not available.
            15 -> context.getExternalFilesDir(null)
            else -> throw IllegalStateException("EncryptedDataSourceImpl not available in direct boot mode")
        }
    }

    override fun buildBatteryOptimizationIntent(activity: Activity): Pair<Intent?, Array<String>> {
        // The ignore-battery-optimizations request needs API 23, so older devices get no intent;
        // the permission array is empty in both cases.
        return if (Build.VERSION.SDK_INT >= 23) {
            val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                .setData(Uri.parse("package:" + activity.packageName))
            (intent to emptyArray())
        } else {
            (null to emptyArray())
        }
    }

    override fun detectDeviceType(value: Any?): String {
        val context = value as Context
        val sdkVersion = Build.VERSION.SDK_INT
        // Returns the first match in this order, so a device with both television and watch
        // features reports "tv"; automotive is checked only from API 23 and embedded only from API
        // 26, and any other device gets an empty string.
        return when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            sdkVersion >= 23 && context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            sdkVersion >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    override fun acceptAssignable(holder: AssignableHolder): Boolean {
        return true
    }

    override fun createSessionService(context: Context): PermissionState {
        return PermissionManager.allFilesAccessState(context)
    }

    companion object {
        /**
         * Shared instances for kinds 0 to 28; since kind never changes, one instance can serve any
         * number of callers.
         */
        @JvmField
        val FUNCTION_0 = DispatchFunction2(0)
        @JvmField
        val FUNCTION_1 = DispatchFunction2(1)
        @JvmField
        val FUNCTION_2 = DispatchFunction2(2)
        @JvmField
        val FUNCTION_3 = DispatchFunction2(3)
        @JvmField
        val FUNCTION_4 = DispatchFunction2(4)
        @JvmField
        val FUNCTION_5 = DispatchFunction2(5)
        @JvmField
        val FUNCTION_6 = DispatchFunction2(6)
        @JvmField
        val FUNCTION_7 = DispatchFunction2(7)
        @JvmField
        val FUNCTION_8 = DispatchFunction2(8)
        @JvmField
        val FUNCTION_9 = DispatchFunction2(9)
        @JvmField
        val FUNCTION_10 = DispatchFunction2(10)
        @JvmField
        val FUNCTION_11 = DispatchFunction2(11)
        @JvmField
        val FUNCTION_12 = DispatchFunction2(12)
        @JvmField
        val FUNCTION_13 = DispatchFunction2(13)
        @JvmField
        val FUNCTION_14 = DispatchFunction2(14)
        @JvmField
        val FUNCTION_15 = DispatchFunction2(15)
        @JvmField
        val FUNCTION_16 = DispatchFunction2(16)
        @JvmField
        val FUNCTION_17 = DispatchFunction2(17)
        @JvmField
        val FUNCTION_18 = DispatchFunction2(18)
        @JvmField
        val FUNCTION_19 = DispatchFunction2(19)
        @JvmField
        val FUNCTION_20 = DispatchFunction2(20)
        @JvmField
        val FUNCTION_21 = DispatchFunction2(21)
        @JvmField
        val FUNCTION_22 = DispatchFunction2(22)
        @JvmField
        val FUNCTION_23 = DispatchFunction2(23)
        @JvmField
        val FUNCTION_24 = DispatchFunction2(24)
        @JvmField
        val FUNCTION_25 = DispatchFunction2(25)
        @JvmField
        val FUNCTION_26 = DispatchFunction2(26)
        @JvmField
        val FUNCTION_27 = DispatchFunction2(27)
        @JvmField
        val FUNCTION_28 = DispatchFunction2(28)
    }
}
