/*
 * Manages the reset-password token through a Knox password policy and returns the policy's boolean
 * results. On each call the cMode flag selects the policy of the first Knox container or the
 * device-wide one. Every operation resolves the policy again and names the AdminReceiver component
 * as the admin.
 */
package unnamed

import android.content.ComponentName
import android.content.Context

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.BasePasswordPolicy
import com.samsung.android.knox.container.KnoxContainerManager

import ru.nortezo.mcc.AdminReceiver

class KnoxResetPasswordManager(private val context: Context) : ValueChecker {

    private fun getPasswordPolicy(knoxMode: Boolean): BasePasswordPolicy {
        // in Knox mode the policy of the first container is used
        return if (knoxMode) {
            val enterpriseKnoxManager = EnterpriseKnoxManager.getInstance(context)

            val knoxContainerManager =
                enterpriseKnoxManager.getKnoxContainerManager(
                    KnoxContainerManager.getContainers().first()
                )

            knoxContainerManager.basePasswordPolicy
        } else {
            with(EnterpriseDeviceManager.getInstance(context)) {
                basePasswordPolicy
            }
        }

    }

    companion object {
        private fun getAdminComponent(context: Context): ComponentName =
            ComponentName(context, AdminReceiver::class.java)
    }

    /**
     * Registers the bytes as the reset token for the admin component and returns whether the
     * policy accepted it.
     */
    override fun verifyBytes(bytes: ByteArray, cMode: Boolean): Boolean =
        getPasswordPolicy(cMode).setResetPasswordToken(getAdminComponent(context), bytes)

    /**
     * Sets the given password using the registered token; the integer is passed on unchanged as
     * the last argument.
     */
    override fun verifyNamed(password: String, bytes: ByteArray, integer: Int, cMode: Boolean): Boolean =
        getPasswordPolicy(cMode).resetPasswordWithToken(getAdminComponent(context), password, bytes, integer)

    /**
     * True when the token registered for the admin component is active in the selected policy.
     */
    override fun isValid(cMode: Boolean) =
            getPasswordPolicy(cMode).isResetPasswordTokenActive(getAdminComponent(context))
}
