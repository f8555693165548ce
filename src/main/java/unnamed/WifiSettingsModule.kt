/*
 * Builds an action mapper over a new Gson and a notification presenter from a context and mapper;
 * each call constructs new objects.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import ru.nortezo.mcc.notification.NotificationPresenter

class WifiSettingsModule {

    fun provideActionNetworkMapper(): ActionMapper {
        return ActionMapperImpl(Gson())
    }

    fun provideNotificationPresenter(
        context: Context,
        mapper: ActionMapper
    ): NotificationPresenter {
        return NotificationPresenterImpl(context, mapper)
    }
}
