/*
 * Factory methods that build the gray-screen objects, each call creating a new instance. To share
 * one command stream, the GrayScreenCommandChannel from provideGrayScreenCommandRepository must be
 * passed to both provideGrayScreenMonitor and provideWipeDeviceHandler.
 */
package unnamed

import android.content.Context

class GrayScreenModule {

    fun provideGrayScreenCommandRepository(): GrayScreenCommandChannel {
        return GrayScreenCommandBus()
    }


    fun provideGrayScreenMonitor(grayScreenCommandRepository: GrayScreenCommandChannel): GrayScreenViewModel {
        return GrayScreenViewModel(grayScreenCommandRepository)
    }

    fun provideDeviceRepository(
        context: Context
    ): BackgroundPresenter {
        // The result is a ForegroundServiceCaptionController typed as BackgroundPresenter,
        // whatever the method name suggests.
        return ForegroundServiceCaptionController(context)
    }

    fun provideWipeDeviceHandler(
        context: Context,
        wipeDeviceUseCase: WipeDeviceUseCase,
        grayScreenCommandRepository: GrayScreenCommandChannel
    ): GrayScreenPresenter {
        return GrayScreenPresenterImpl(
            context,
            wipeDeviceUseCase,
            grayScreenCommandRepository
        )
    }

    fun provideSettingsRepository(): LockTaskSupport {
        // Takes no arguments, so each call yields a separate LockTaskController.
        return LockTaskController()
    }
}
