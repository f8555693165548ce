package unnamed

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class PermissionRequestContract : ActivityResultContract<Array<String>, Boolean>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return ActivityResultContracts.RequestMultiplePermissions().createIntent(context, input)
    }

    public override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<Boolean>? {
        // All granted (0) returns true at once without launching; anything else returns null so the
        // request goes ahead.
        if (input.all { ContextCompat.checkSelfPermission(context, it) == 0 }) {
            return ActivityResultContract.SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A null intent or non-OK result gives false; otherwise true if every grant result is
        // PERMISSION_GRANTED.
        return intent?.let {
            resultCode == Activity.RESULT_OK && it.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                ?.takeIf { r -> r.isNotEmpty() }?.all { it == PackageManager.PERMISSION_GRANTED } == true
        } ?: false
    }
}
