/*
 * Resets the password of the device's first Knox container and reports whether Knox accepted the
 * reset. An empty password is cleared through the container configuration policy, and quality is
 * not used in that case. Any other password is set through the base password policy with the given
 * quality. The container manager is looked up again on each call.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.KnoxContainerManager

class KnoxContainerPasswordApiImpl(
    val context: Context
) : StringIntMatcher {
    override fun matches(password: String, quality: Int): Boolean {
        if (password.isEmpty()) {
            val resetPasswordResult = containerManager(context)
                .containerConfigurationPolicy
                .resetContainerPassword()

            ConsoleLogger.debug(
                TAG,
                "password is empty, reset password using containerConfigurationPolicy for container, result = $resetPasswordResult"
            )

            return resetPasswordResult
        } else {
            val resetPasswordResult = containerManager(context)
                .basePasswordPolicy
                .resetPassword(password, quality)

            ConsoleLogger.debug(
                TAG,
                "password is not empty, reset password using basePasswordPolicy for container, result = $resetPasswordResult"
            )

            return resetPasswordResult
        }
    }

    companion object {
        private const val TAG = "KnoxContainerPasswordApiImpl"

        // Container manager of the first Knox container on the device
        fun containerManager(context: Context): KnoxContainerManager {
            // first() throws NoSuchElementException when no container exists, so matches fails
            // with that exception on a device without one.
            val kcm = EnterpriseKnoxManager.getInstance(context)
                .getKnoxContainerManager(KnoxContainerManager.getContainers().first())
            return kcm
        }
    }
}
