/*
 * Reads and changes whether a package is enabled through Samsung Knox ApplicationPolicy, either on
 * the device or inside the Knox container whose id KnoxInfo provides. Each call looks the policy
 * up again through getApplicationPolicy. For the container, enable and disable first require that
 * it is supported and created.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.application.ApplicationPolicy
import ru.nortezo.mcc.common.ContainerNotFoundException
import ru.nortezo.mcc.common.ContainerNotSupportedException

class KnoxAppManager constructor(
    private val context: Context,
    private val knoxInfo: KnoxInfo
) : AppStateSupervisor {

    /**
     * Knox's state is checked first, and a false answer is final. For the container it is the
     * whole answer; on the device, the package must also be enabled in PackageManager, and a
     * missing package or any lookup error counts as disabled.
     */
    override fun isAppEnabled(uid: String, isContainer: Boolean): Boolean {
        val isSystemRestricted = getApplicationPolicy(isContainer).getApplicationStateEnabled(uid)
        if (!isSystemRestricted)
            return false

        return if (isContainer)
            true
        else {
            val isAppEnabledInSystem = runCatching {
                context.packageManager.getPackageInfo(uid, 0).applicationInfo!!.enabled
            }.getOrDefault(false)
            isAppEnabledInSystem
        }
    }

    private fun getApplicationPolicy(isContainer: Boolean): ApplicationPolicy {
        val superException by lazy {
            IllegalStateException("Can't get ApplicationPolicy container=$isContainer")
        }
        // Any failure, including a null manager hit by !!, is rethrown as IllegalStateException
        // with the original as its cause. Because the value is lazy, that exception is only built
        // on failure.
        return runCatching {
            when (isContainer) {
                true -> EnterpriseKnoxManager.getInstance(context)
                    ?.getKnoxContainerManager(knoxInfo.getContainerId())!!
                    .applicationPolicy
                false -> EnterpriseDeviceManager.getInstance(context)!!
                    .applicationPolicy
            }
        }.getOrElse { throw superException.initCause(it) }
    }

    override fun enableApp(uid: String, isContainer: Boolean) {
        ensureContainerReady(isContainer)

        getApplicationPolicy(isContainer)
            .setEnableApplication(uid)
            .requireOrThrow {
                IllegalStateException("Can't enable $uid")
            }
    }

    override fun disableApp(uid: String, isContainer: Boolean) {
        ensureContainerReady(isContainer)

        getApplicationPolicy(isContainer)
            .setDisableApplication(uid)
            .requireOrThrow { IllegalStateException("Can't disable $uid") }
    }

    private fun ensureContainerReady(isContainer: Boolean) {
        if (isContainer) {
            if (!knoxInfo.isContainerSupported())
                throw ContainerNotSupportedException()

            if (!knoxInfo.isContainerCreated())
                throw ContainerNotFoundException()
        }
    }


}
