/*
 * Supplies a UserRestrictionPolicy for UserManager.DISALLOW_CONFIG_BLUETOOTH, with the second
 * constructor argument set to true.
 */
package unnamed

import android.os.UserManager

internal object BluetoothRestrictionLambda : () -> UserRestrictionPolicy {

    override fun invoke() = UserRestrictionPolicy(UserManager.DISALLOW_CONFIG_BLUETOOTH, true)
}
