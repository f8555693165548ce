/*
 * Resets the device password through the device policy manager that AdminReceiver supplies, and
 * returns that call's Boolean result as the match result.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.common.CommandNotSupportedException

internal class AdminPasswordApi(
    private val context: Context
) : StringIntMatcher {

    override fun matches(password: String, quality: Int): Boolean {
        return runCatching {
            AdminReceiver.getDevicePolicyManager(context).resetPassword(password, quality)
        }.onFailure { th ->
            Logger.warning(TAG, "Error resetting password", th)
            // Throwing inside onFailure means getOrThrow is reached only on success; any failure
            // is logged with its cause, then surfaces as CommandNotSupportedException carrying
            // only the original message.
            throw CommandNotSupportedException(th.message)
        }.getOrThrow()
    }

    companion object {
        private const val TAG = "AdminPasswordApiImpl"
    }
}
