package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/**
 * Parked members of InfoComponentModule (not built): the boot info store's creator as written (CallbackHandler kind 13 is
 * written nowhere; the built one is the "device_ids" store the identifiers were kept in).
 */
class InfoComponentModule {
    fun createBootInfoFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<SharedPrefsDataSource> {

        // The same handler instance is passed for both of the last two arguments
        val handler = CallbackHandler(context, 13)

        return DirectBootLazyFactoryImpl(
            context, deviceInfo, bootInfoRepository, handler, handler
        )
    }

}
