package unnamed

import ru.nortezo.mcc.common.CommandNotSupportedException

/**
 * The mobile-data supervisor where no Knox API answers: neither the owner nor the system API can
 * switch mobile data, so a restriction to enforce is refused; with nothing enforced, stopping has
 * nothing to undo.
 */
interface DefaultMobileDataSupervisor : MobileDataSupervisor

class DefaultMobileDataSupervisorImpl : DefaultMobileDataSupervisor {
    override fun applyMobileDataRestriction() = throw CommandNotSupportedException("Mobile data restriction requires Knox API")

    override fun startEnforcement() = throw CommandNotSupportedException("Mobile data restriction requires Knox API")

    override fun stopEnforcement() = Logger.debug(TAG, "No mobile data restriction enforced")

    private companion object {
        const val TAG = "DefaultMobileDataSupervisor"
    }
}
