package unnamed

import android.content.Context

/**
 * The rest of GrayScreenModule (move into it when they compile): the presenter side of the gray
 * screen (GrayScreenPresenter(2), WipeDeviceUseCase), the kiosk policy and the lock-task support.
 */
class GrayScreenModule {

    fun provideWipeDeviceHandler(
        context: Context,
        wipeDeviceUseCase: WipeDeviceUseCase,
        grayScreenCommandRepository: GrayScreenCommandChannel
    ): GrayScreenPresenter {
        return GrayScreenPresenter2(
            context,
            wipeDeviceUseCase,
            grayScreenCommandRepository
        )
    }

    fun provideKnoxInfoRepository(knoxInfo: KnoxInfo): KioskPolicy {
        return KioskPolicyImpl(knoxInfo)
    }

    fun provideSettingsRepository(): LockTaskSupport {
        return LockTaskController()
    }
}
