/*
 * Yields a user restriction policy for Android's DISALLOW_ADJUST_VOLUME, which blocks the user
 * changing volume.
 */
package unnamed

import android.os.UserManager
import kotlin.jvm.internal.Lambda

internal object NoAdjustVolumeSetting : Lambda<UserRestrictionPolicy>(0), Function0<UserRestrictionPolicy> {
    override fun invoke(): UserRestrictionPolicy = UserRestrictionPolicy(UserManager.DISALLOW_ADJUST_VOLUME)
}
