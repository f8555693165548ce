/*
 * Stores provisioning flags and timestamps through a shared-preferences data source, obtained from
 * a direct-boot-aware lazy factory on each access. Changes to the last sync time are also pushed
 * to observers. Nullable timestamps are deleted when set to null.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

internal class ProvisioningStateStore(
    private val dsFactory: DirectBootAwareLazyFactory<SharedPrefsDataSource>,
) : ProvisioningStateSource {

    /**
     * PublishSubject keeps no history, so subscribers see only sync times set after they
     * subscribe.
     */
    private val changesSubject = PublishSubject.create<Long>()

    override var lastSynchronizationTime: Long?
        get() = prefs.getIfExist(KEY_LAST_SYNCHRONIZATION_TIME, Long::class)
        set(value) {
            // Observers are notified before the write, so a subscriber that reads the property
            // synchronously can still get the old value. Setting null emits nothing.
            if (value != null) changesSubject.onNext(value)
            prefs.putOrDelete(KEY_LAST_SYNCHRONIZATION_TIME, value)
        }

    override val kmeProvisionLaunched: Boolean
        get() = prefs.get(KEY_KME_PROVISION_LAUNCHED, false)

    override var isWorkProfileExist: Boolean
        get() = prefs.get(KEY_IS_WORK_PROFILE_EXIST, false)
        set(value) {
            prefs.put(KEY_IS_WORK_PROFILE_EXIST, value)
        }

    override var installationTime: Long?
        get() = prefs.getIfExist(KEY_INSTALLATION_TIME, Long::class)
        set(value) {
            prefs.putOrDelete(KEY_INSTALLATION_TIME, value)
        }

    override fun markKmeProvisionLaunched() {
        prefs.put(KEY_KME_PROVISION_LAUNCHED, true)
    }

    override fun observeChanges(): Observable<Long> = changesSubject

    private val prefs: SharedPrefsDataSource get() = dsFactory.get()

    private companion object {
        const val KEY_LAST_SYNCHRONIZATION_TIME = "last_synchronization_time"
        const val KEY_KME_PROVISION_LAUNCHED = "kme_provision_launched"
        const val KEY_IS_WORK_PROFILE_EXIST = "is_work_profile_exist"
        const val KEY_INSTALLATION_TIME = "installation_time"
    }
}
