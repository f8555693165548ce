/*
 * Factory methods that each build and return a new instance of the type they declare, with no
 * caching or shared state between calls. The method names do not tell what is built; the return
 * types do, so provideDeviceInfo yields an AppInstallReceiver. provideTimeTickSender is the only
 * method that takes arguments. The caller must obtain a TimeChangeReceiver first, for example from
 * provideTimeTickReceiver, and a SendUniversalEventUseCase before building the
 * TimeChangedReceiver.
 */
package unnamed

import ru.nortezo.mcc.UpgradeReceiver
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.telephony.framework.receiver.SmsSentReceiver

class AppComponentsModule {

    fun provideDeviceInfo(): AppInstallReceiver {
        return AppInstallReceiver()
    }

    fun provideDeviceState(): PackageChangeReceiver {
        return PackageChangeReceiver()
    }

    fun provideHardwareKeys(): HardwareKeysMonitor {
        return HardwareKeysMonitor()
    }

    fun provideLockTimer(): LockTimer {
        return LockTimer()
    }

    fun provideEventLogger(): CallStateReceiver {
        return CallStateReceiver()
    }

    fun provideNetworkMonitor(): ConnectivityReceiver {
        return ConnectivityReceiver()
    }

    fun provideAppLauncher(): MobileServiceStateReceiver {
        return MobileServiceStateReceiver()
    }

    fun provideSettingsStore(): NetworkStateReceiver {
        return NetworkStateReceiver()
    }

    fun provideCertificateStore(): CertificateStore {
        return CertificateStore()
    }

    fun provideClock(): ShutdownReceiver {
        return ShutdownReceiver()
    }

    fun provideUsbMonitor(): UsbMonitor {
        return UsbMonitor()
    }

    fun provideBatteryMonitor(): SipCallStateReceiver {
        return SipCallStateReceiver()
    }

    fun provideWifiMonitor(): SmsReceiver {
        return SmsReceiver()
    }

    fun provideSmsSentReceiver(): SmsSentReceiver {
        return SmsSentReceiver()
    }

    fun provideTimeTickSender(
        timeTickReceiver: TimeChangeReceiver,
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): TimeChangedReceiver {
        // The sender keeps whichever TimeChangeReceiver it is given, so the caller decides whether
        // that receiver is shared with other users.
        return TimeChangedReceiver(timeTickReceiver, sendUniversalEventUseCase)
    }

    fun provideTimeTickReceiver(): TimeChangeReceiver {
        return TimeChangeReceiver()
    }

    fun provideUpgradeReceiver(): UpgradeReceiver {
        return UpgradeReceiver()
    }
}
