/*
 * Wraps the DevicePolicyManager reset-password-token calls for this app's admin component. isValid
 * reports whether a token is active, verifyBytes sets a token, and verifyNamed resets the password
 * using it. The heavy flag is ignored everywhere. Each call looks up the manager and the component
 * again from the context, and these framework methods exist from API level 26.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import ru.nortezo.mcc.AdminReceiver

class ResetPasswordTokenManagerImpl(private val context: Context) : ValueChecker {

    override fun isValid(heavy: Boolean): Boolean =
        getDevicePolicyManager().isResetPasswordTokenActive(getAdminComponent())

    override fun verifyBytes(token: ByteArray, heavy: Boolean): Boolean =
        getDevicePolicyManager().setResetPasswordToken(getAdminComponent(), token)

    override fun verifyNamed(
        password: String,
        token: ByteArray,
        flags: Int,
        heavy: Boolean
    ): Boolean =
        getDevicePolicyManager().resetPasswordWithToken(getAdminComponent(), password, token, flags)

    private fun getAdminComponent(): ComponentName =
        AdminReceiver.getAdminComponent(context)

    private fun getDevicePolicyManager(): DevicePolicyManager =
        AdminReceiver.getDevicePolicyManager(context)

}
