package ru.nortezo.mcc.directboot.data.repository

import android.content.Context
import android.os.Build
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository

/**
 * The flag lives in device-protected storage so that it can be read before the user unlocks. It is
 * set on a locked boot and cleared once the user has unlocked (see BootInteractorImpl).
 */
class BootInfoRepositoryImpl(context: Context) : BootInfoRepository {

    private val prefs = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.createDeviceProtectedStorageContext() else context)
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun isBootCompleted(): Boolean = prefs.getBoolean(BOOT_COMPLETED_KEY, false)

    override fun setBootCompleted(completed: Boolean) {
        prefs.edit().putBoolean(BOOT_COMPLETED_KEY, completed).commit()
    }

    private companion object {
        const val PREFS_NAME = "boot_info"
        const val BOOT_COMPLETED_KEY = "boot_completed"
    }
}
