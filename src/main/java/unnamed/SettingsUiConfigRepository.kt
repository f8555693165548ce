package unnamed

import io.reactivex.rxjava3.core.Observable

/** The kiosk settings menu's items (ConfigRepositoryImpl): set by the lock use case, observed by the menu. */
interface SettingsUiConfigRepository {
    fun observeConfig(): Observable<SettingsUiConfig>

    fun setConfig(config: SettingsUiConfig)
}
