/*
 * Single Matcher2 class whose kind picks one of four type checks, exposed as shared instances in
 * the companion.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

// kind selects which of the predicates below is applied
class MatchPredicate(private val kind: Int) : Matcher2<Any> {

    /**
     * Each branch casts before testing, so an object of the wrong type throws ClassCastException
     * instead of returning false. Kinds 0, 1 and 3 return false for null, but kind 2 throws. Any
     * kind other than 0 to 2 falls through to the last check.
     */
    override fun test(instance: Any?): Boolean {
        return when (kind) {
            0 -> (instance as ProfileData?) is ProfileData.Uninstalled
            1 -> (instance as ScreenLockConfig?) is ScreenLockConfig.None
            2 -> (instance as ApplicationComponentStateChanged).componentName ==
                AppPackagesConstants.WIZARD_COMPONENT.className
            else -> (instance as LocationState?).let {
                it is DeviceAdminRule || it is AppPolicy.Blocked
            }
        }
    }

    companion object {
        @JvmField
        val PLAIN_MATCHER = MatchPredicate(0)

        /**
         * [Matcher2] checking [ScreenLockConfig]. Does pass only
         * [ScreenLockConfig.None] instances
         */
        @JvmField
        val NONE_CONFIG_MATCHER = MatchPredicate(1)

        @JvmField
        val WIZARD_MATCHER = MatchPredicate(2)

        @JvmField
        val DEVICE_MATCHER = MatchPredicate(3)
    }
}
