/*
 * Saves a new telephony config and then announces it, posting a Telephony change event on the
 * event bus and notifying content observers of the config URI. Storing comes first, so listeners
 * that read the config back see the new one. A null content resolver skips only the URI
 * notification.
 */
package unnamed

import ru.nortezo.mcc.App
import ru.nortezo.mcc.configuration.framework.SafePhoneConfigProvider
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

public class TelephonyConfigUpdater(telephonyConfigRepository: TelephonyConfigRepository, eventBus: EventBus) : SetTelephonyConfigUseCase {

    private val telephonyConfigRepository: TelephonyConfigRepository = telephonyConfigRepository
    private val eventBus: EventBus = eventBus
    public override fun execute(config: TelephonyConfig) {
        this.telephonyConfigRepository.setConfig(config)
        this.eventBus.post(ConfigChangedBusEvent.Telephony)
        App.instance.contentResolver?.notifyChange(SafePhoneConfigProvider.configUri, null)
    }
}
