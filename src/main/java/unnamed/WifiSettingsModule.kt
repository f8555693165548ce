package unnamed

import android.content.Context
import ru.nortezo.mcc.notification.NotificationPresenter

class WifiSettingsModule {

    /**
     * Each call returns a new mapper instance.
     */
    fun provideActionNetworkMapper(): INetworkActionMapper {
        return NetworkActionMapperImpl()
    }

    /**
     * Each call builds a new presenter around the given mapper.
     */
    fun provideNotificationPresenter(
        context: Context,
        mapper: INetworkActionMapper
    ): NotificationPresenter {
        return NotificationPresenterImpl(context, mapper)
    }
}
