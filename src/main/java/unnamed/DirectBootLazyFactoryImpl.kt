/*
 * Lazily builds and caches one instance of T, either from device-protected storage or from the
 * ordinary context, choosing by API level and boot-completion state. Each public getter first
 * calls deviceInfo.resetPasscode(), and building the default instance discards the cached
 * device-protected one.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo

@SuppressWarnings("RestrictedApi")
class DirectBootLazyFactoryImpl<T>(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val bootInfoRepository: BootInfoRepository,
    private val deviceProtectedCreator: Creator<T>,
    private val defaultCreator: Creator<T>
) : DirectBootAwareLazyFactory<T> {

    //region Fields
    private var deviceProtectedInstance: T? = null
    /**
     * Both stay null until first requested, and each is then reused.
     */
    private var defaultInstance: T? = null
    //endregion

    fun getDeviceProtectedContext(deviceProtectedCreator: Creator<T>): T = deviceProtectedInstance ?: deviceProtectedCreator.create(context.createDeviceProtectedStorageContext())
        .also { deviceProtectedInstance = it }!!

    /**
     * Returns the cached default instance, or else builds it from the plain context and caches it.
     */
    fun getDefaultContext(defaultCreator: Creator<T>): T {
        if (defaultInstance != null) {
            return defaultInstance!!
        }
        // Drop the device protected instance once the default storage is in use
        deviceProtectedInstance = null
        return defaultCreator.create(context).also { defaultInstance = it }!!
    }

    fun interface Creator<T> {
        fun create(context: Context): T
    }

    override fun getBeforeUnlock(): T? {
        deviceInfo.resetPasscode()
        // Gives null on API 24 and above once boot has completed, and the default instance
        // otherwise.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && bootInfoRepository.isBootCompleted()) {
            null
        } else {
            getDefaultContext(defaultCreator)
        }
    }

    @SuppressLint("NewApi")
    override fun getAfterUnlock(): T? {
        deviceInfo.resetPasscode()
        // Below API 24 no device-protected storage context exists, so this gives null; otherwise
        // it gives the device-protected instance.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            null
        } else {
            getDeviceProtectedContext(deviceProtectedCreator)
        }
    }

    @SuppressLint("NewApi")
    override fun get(): T {
        deviceInfo.resetPasscode()
        // API 24 and above with boot completed gets the device-protected instance; API 23, or an
        // incomplete boot, gets the default one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && bootInfoRepository.isBootCompleted()) {
            getDeviceProtectedContext(deviceProtectedCreator)
        } else {
            getDefaultContext(defaultCreator)
        }
    }

    companion object FACTORY {
        @Suppress("detekt.LongParameterList")
        fun <T> create(
            context: Context,
            deviceInfo: DeviceInfo,
            bootInfoRepository: BootInfoRepository,
            mainDataSourceFileName: String,
            createDataSource: (SharedPreferences) -> T
        ): DirectBootAwareLazyFactory<T> {
            // The same creator serves both slots: it opens the named private preferences in
            // whichever context it is given and maps them through createDataSource.
            val creator = Creator { it.getSharedPreferences(mainDataSourceFileName, Context.MODE_PRIVATE).let(createDataSource) }
            return DirectBootLazyFactoryImpl(context, deviceInfo, bootInfoRepository, creator, creator)
        }
    }
}
