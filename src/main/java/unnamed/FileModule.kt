package unnamed

import android.content.Context
import java.io.File
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo

/** The info component's module for the app's external files directory (on device protected storage during direct boot). */
class FileModule {
    fun provideFileFactory(context: Context, deviceInfo: DeviceInfo, bootInfoRepository: BootInfoRepository): DirectBootAwareLazyFactory<File> =
        DirectBootLazyFactoryImpl(context, deviceInfo, bootInfoRepository, { it.getExternalFilesDir(null)!! }, { it.getExternalFilesDir(null)!! })
}
