package unnamed

import android.content.Context
import com.samsung.android.knox.multiuser.MultiUserManager

/** Allows or disallows Multi-User mode through Knox (ServiceFactoryModule.createKnoxDeviceController). */
class KnoxMultiUserPolicy(private val context: Context, private val knoxInfo: KnoxInfo) : MultiUserPolicy {
    override fun enable() = allow(true)

    override fun disable() = allow(false)

    private fun allow(value: Boolean) {
        check(knoxInfo.isKnoxAccessible()) { "Knox api is not accessible" }
        MultiUserManager.getInstance(context).allowMultipleUsers(value).requireOrThrow {
            IllegalStateException("Failed to set multiple users allowed: $value")
        }
    }
}
