/*
 * Keeps one LocationConfiguration under the key "configuration" in a store fetched from the lazy
 * factory on every access, defaulting to a new LocationConfiguration when none is stored.
 * setConfiguration writes before emitting, so a subscriber reading back gets the new value.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.location.domain.model.LocationConfiguration

class LocationConfigRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<LocationConfigStore>,
) : LocationConfigurationRepository {
    private val configurationSubject = PublishSubject.create<LocationConfiguration>()

    override val configuration: LocationConfiguration
        get() = dsFactory.get().run {
            get("configuration", LocationConfiguration())
        }

    override fun setConfiguration(configuration: LocationConfiguration) {
        dsFactory.get().put("configuration", configuration)
        configurationSubject.onNext(configuration)
    }

    /**
     * The first item is read when this method is called, not when a subscriber subscribes.
     */
    override fun observeConfiguration(): Observable<LocationConfiguration> =
        configurationSubject.startWithItem(configuration)

    companion object
}
