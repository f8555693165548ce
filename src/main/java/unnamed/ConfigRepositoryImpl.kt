/*
 * Holds the latest settings UI config and emits it. Observers get the stored value first, then
 * each later value passed to setConfig.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class ConfigRepositoryImpl : SettingsUiConfigRepository {
    private val configSubject = PublishSubject.create<SettingsUiConfig>()
    private var config = SettingsUiConfig()

    @Override
    override fun observeConfig(): Observable<SettingsUiConfig> {
        // The start item is read when observeConfig is called, not when a subscriber later
        // subscribes.
        return configSubject.startWithItem(config)
    }

    @Override
    override fun setConfig(config: SettingsUiConfig) {
        this.config = config
        configSubject.onNext(config)
    }
}
