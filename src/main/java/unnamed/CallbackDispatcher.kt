/*
 * Three unrelated callbacks share this dispatcher, and each uses target differently. The activity
 * result logs the returned code and reports the settings-permission command back to the view
 * model. The permission action picks between a runtime location request and the app's system
 * settings screen, returning whichever applies in a Pair. The factory builds the Room database and
 * wraps its data source with the encryptor. caseId is not read by any method here.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.room.Room
import kotlin.Pair
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.security.data.database.EncryptedDb
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSourceImpl
import ru.nortezo.mcc.security.domain.encryption.Encryptor

/**
 * One object serves many callback interfaces; each casts target to its own owner (GrayActivity, DevicePermissionHandler,
 * Encryptor), so a target of another type throws ClassCastException. The kinds that branch on caseId (handleCallback)
 * wait in CallbackDispatcher.2.kt.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val caseId: Int) : ActivityResultCallback<ActivityResult>, DirectBootLazyFactoryImpl.Creator<EncryptedDataSource>, PermissionAction {
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as GrayActivity

        LogDispatcher.instance.debug(
            "GrayActivity",
            "Return from WriteSettingsPermission result." + "resultCode=" + result.resultCode
        )

        // The command result is posted whatever resultCode came back, so a cancelled screen is
        // reported the same way as a successful one.
        activity.viewModel.postCommandResult(GrayScreenCommand.SystemSettingsPermissionRequest)
    }

    override fun getPermissionRequest(activity: Activity): Pair<Intent?, Array<String>> {
        val target = target as DevicePermissionHandler
        val needsShowRationaleForFine = with(target) { activity.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION) }
        val needsShowRationaleForCoarse = with(target) { activity.shouldShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION) }
        val isCoarsePermissionGranted = ContextCompat.checkSelfPermission(
            activity, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // A runtime request is chosen only when fine location still warrants a rationale and
        // coarse either does too or is already granted. For example, fine rationale true and
        // coarse granted asks for both again. Fine rationale false always falls through to the
        // settings screen.
        return if (needsShowRationaleForFine && (needsShowRationaleForCoarse || isCoarsePermissionGranted)) {
            val permissionRequest = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // A null intent paired with both permission names marks the runtime-request case.
            Pair(null, permissionRequest)
        } else {
            //show Settings
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(buildString {
                    // The "package:" scheme plus the package name points the details screen at
                    // this app.
                    append("package:")
                    append(activity.packageName)
                })
            )

            // In the settings case, the intent is paired with an empty permission array.
            Pair(intent, arrayOf())
        }
    }

    override fun create(context: Context): EncryptedDataSource {
        val encryptor = target as Encryptor
        val builder = Room.databaseBuilder(context, EncryptedDb::class.java, "encrypted.db")
        // If the schema version changes without a migration, Room drops and recreates the tables
        // instead of failing, and stored rows are lost.
        builder.fallbackToDestructiveMigration()
        val db = builder.build()
        // The Encryptor cast from target is combined with the database's own encryptedDataSource.
        return EncryptedDataSourceImpl(encryptor, db.encryptedDataSource)
    }
}
