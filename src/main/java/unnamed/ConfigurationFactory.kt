/*
 * Bundles many single-method callbacks into one class whose integer kind picks the branch each
 * override runs. The companion creates one shared instance per kind. Every kind-dependent override
 * dispatches through a when on kind, so an instance gives its intended result only from the method
 * whose branch matches its number, and any other kind falls into that method's else branch. apply
 * covers database callbacks, row blob joining, holder status mapping and token events. create
 * builds Room databases and preference-backed data sources from a Context. The remaining overrides
 * return fragments, a permission intent and text lengths.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.text.Editable
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.data.datasource.LegacyIniDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.UpgradeConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacyAccessPointDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacySimCardDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.WorkIntervalNormsDeserializer
import ru.nortezo.mcc.events.domain.model.EventFcmTokenChanged
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb

// One shared implementation of several small callbacks; [kind] selects the behaviour.
class ConfigurationFactory(@JvmField val kind: Int) :
    ValueMapper,
    DeviceKeyRepository.KeyListener,
    TextInputLayout.LengthCounter,
    DirectBootLazyFactoryImpl.Creator<Any>,
    AssignableHandler,
    ContextFactory,
    BackNavigationBlocker,
    PermissionChecker {

    /**
     * Kinds 0, 1, 2, 7, 8 and 11 have their own branch in apply, 3, 4, 9 and 10 map to create, 5
     * and 6 to isAssignableSupported, and 12 to 15 to createFragment. Kinds 11 and 16 both reach
     * apply's else branch, and 17 reaches the else branch of every kind-dependent method.
     */
    companion object {
        @JvmField val OPEN_DB_ACTION = ConfigurationFactory(0)
        @JvmField val DB_TIMEOUT_ERROR = ConfigurationFactory(1)
        @JvmField val BLOB_CONCAT = ConfigurationFactory(2)
        @JvmField val POLICY_DB_FACTORY = ConfigurationFactory(3)
        @JvmField val ASSIGNABLE_DB_FACTORY = ConfigurationFactory(4)
        @JvmField val KEEP_ALL_HOLDERS = ConfigurationFactory(5)
        @JvmField val KEEP_NO_HOLDERS = ConfigurationFactory(6)
        @JvmField val PENDING_STATUS_MAPPER = ConfigurationFactory(7)
        @JvmField val COMPLETE_UNIT = ConfigurationFactory(8)
        @JvmField val UPGRADE_CONFIG_FACTORY = ConfigurationFactory(9)
        @JvmField val LEGACY_INI_FACTORY = ConfigurationFactory(10)
        @JvmField val FCM_TOKEN_MAPPER = ConfigurationFactory(11)
        @JvmField val MONITOR_INFO_FRAGMENT = ConfigurationFactory(12)
        @JvmField val PROGRESS_FRAGMENT = ConfigurationFactory(13)
        @JvmField val QR_SCAN_FRAGMENT = ConfigurationFactory(14)
        @JvmField val WIFI_SECURITY_FRAGMENT = ConfigurationFactory(15)
        @JvmField val FALLBACK_MAPPER = ConfigurationFactory(16)
        @JvmField val FALLBACK_PERMISSION = ConfigurationFactory(17)
    }

    /**
     * Casts obj to whatever the chosen kind expects, so passing the wrong type raises
     * ClassCastException. Kind 1 never returns a value: it always throws, keeping the incoming
     * Throwable as the cause.
     */
    override fun apply(obj: Any?): Any? = when (kind) {
        0 -> (obj as SupportSQLiteDatabase).c0()
        1 -> throw DbOpenTimeoutException("Timed out while trying to open db.", obj as Throwable)
        2 -> {
            // Concatenates the blobs of all remaining rows into one array
            val cursor = obj as Cursor
            // Two passes: first collect each row's column-0 blob and sum their sizes, then
            // allocate once and copy every chunk at a running offset. For blobs of 3 and 5 bytes,
            // the result is 8 bytes, with the second chunk starting at offset 3. An empty cursor
            // yields a zero-length array.
            val chunks = ArrayList<ByteArray>()
            var totalSize = 0
            while (cursor.moveToNext()) {
                val blob = cursor.getBlob(0)
                chunks.add(blob)
                totalSize += blob.size
            }
            val result = ByteArray(totalSize)
            var offset = 0
            for (chunk in chunks) {
                System.arraycopy(chunk, 0, result, offset, chunk.size)
                offset += chunk.size
            }
            result
        }
        // Only the first element of the triple is read and the other two are ignored. copy returns
        // a new holder with every field kept except status, leaving the input holder as it was.
        7 -> ((obj as Triple<*, *, *>).first as AssignableHolder)
            .copy(status = AssignableHolderStatus.PENDING_APPLY)
        // Ignores obj and returns an Observable that emits a single Unit and then completes.
        8 -> Observable.just(Unit)
        else -> EventFcmTokenChanged(obj as String)
    }

    /**
     * host is not used. Each call returns a new fragment, and any kind outside 12 to 14 gets
     * WifiSecurityTypeFragment.
     */
    override fun createFragment(host: Any?): Any = when (kind) {
        12 -> MonitorInfoFragment()
        13 -> ProgressFormFragment()
        14 -> QrScanFragment()
        else -> WifiSecurityTypeFragment()
    }

    /**
     * The answer ignores the holder: kind 5 accepts every holder, and every other kind, 6
     * included, rejects all of them.
     */
    override fun isAssignableSupported(assignableHolder: AssignableHolder): Boolean = when (kind) {
        5 -> true
        else -> false
    }

    /**
     * Every call builds a new object, and nothing is cached. Kinds other than 4, 9 and 10 build
     * the policy-state database, which fallbackToDestructiveMigration lets Room drop and recreate
     * when no migration path exists.
     */
    override fun create(context: Context): Any = when (kind) {
        // Version 2 is migrated to 3 through the explicit migration, while a database found at
        // version 1 is dropped and recreated instead.
        4 -> Room.databaseBuilder(context, AssignableHolderDb::class.java, "assignable_holders.db")
            .addMigrations(AssignableHolderDb.MIGRATION_2_3)
            .fallbackToDestructiveMigrationFrom(1)
            .build()
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preference file.
        9 -> UpgradeConfigDataSourceImpl(context.getSharedPreferences("monitor_upgrade", 0))
        10 -> {
            val sharedPreferences = context.getSharedPreferences("monitor_config", 0)
            // Each call creates its own deserializers and passes them to the data source together
            // with the monitor_config preferences.
            val legacySimCardDeserializer = LegacySimCardDeserializer()
            val legacyAccessPointDeserializer = LegacyAccessPointDeserializer()
            val workIntervalNormsDeserializer = WorkIntervalNormsDeserializer()
            val legacyIniDataSourceImpl = LegacyIniDataSourceImpl(
                sharedPreferences,
                legacySimCardDeserializer,
                legacyAccessPointDeserializer,
                workIntervalNormsDeserializer
            )
            legacyIniDataSourceImpl
        }
        else -> Room.databaseBuilder(context, PolicyStateDb::class.java, "policy_state.db").fallbackToDestructiveMigration().build()
    }

    /**
     * Does not depend on kind. Before API 23 there is no overlay settings screen to send the user
     * to, so the intent is null. From API 23 on, the intent opens the system overlay settings for
     * this package. The permission array is empty in both cases.
     */
    override fun overlayPermissionIntent(activity: Activity): Pair<Intent?, Array<String>> {
        val pair: Pair<Intent?, Array<String>>
        if (Build.VERSION.SDK_INT < 23) {
            pair = Pair(null, arrayOf())
        } else {
            val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                .setData(Uri.parse("package:${activity.packageName}"))
            pair = Pair(intent, arrayOf())
        }
        return pair
    }

    /**
     * A null Editable counts as length 0.
     */
    override fun countLength(text: Editable?): Int = text?.length ?: 0
}
