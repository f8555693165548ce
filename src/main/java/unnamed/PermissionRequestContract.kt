package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class PermissionRequestContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return m2.a.a(arrayOf(input))
    }

    public override fun getSynchronousResult(
        context: Context,
        input: String
    ): ActivityResultContract.SynchronousResult<Boolean>? {
        // A result of 0 returns true at once without launching; anything else returns null so the
        // request goes ahead.
        val permissionCheck = e90.a(context, input)
        if (permissionCheck == 0) {
            return ActivityResultContract.SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A null intent or non-OK result gives false; otherwise true if any grant result is
        // PERMISSION_GRANTED.
        return intent?.let {
            resultCode == Activity.RESULT_OK && it.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                ?.any { it == PackageManager.PERMISSION_GRANTED } == true
        } ?: false
    }
}
