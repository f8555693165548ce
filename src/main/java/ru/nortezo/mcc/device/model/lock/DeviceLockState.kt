/*
 * Mutable lock state whose aek value is reported only while isLocked is true.
 */
package ru.nortezo.mcc.device.model.lock

class DeviceLockState {
    var aek: Int? = null
    var isLocked: Boolean = false
    var lockedType: LockType? = null

    fun getActiveProfileIdOrNull(): Int? = if (isLocked) aek else null
}
