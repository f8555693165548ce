/*
 * Keeps screen lock configs in three stored lists, under the configs, last and recoverable keys,
 * and publishes changes through two subjects. Putting or deleting a single config loads the
 * current list, keys it by priority, applies the edit and writes the result through putAllConfigs.
 * putAllConfigs sorts and saves the list, may rewrite the recoverable list and emit on its
 * subject, then caches and emits the first config. currentConfig comes only from that in-memory
 * cache, so it stays None until putAllConfigs runs in this instance.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

internal class ScreenLockConfigRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<ScreenLockConfigDataSource>
) : ScreenLockConfigRepository {

    /**
     * A getter with no backing field, so every access calls dsFactory.get() again.
     */
    private val dataSource: ScreenLockConfigDataSource
        get() = dsFactory.get()
    private val subject = PublishSubject.create<ScreenLockConfig>()
    private val recoverableConfigSubject = PublishSubject.create<ScreenLockConfig>()
    /**
     * Null until the first putAllConfigs call; it is never filled from storage.
     */
    private var cachedConfig: ScreenLockConfig? = null

    override fun observeCurrentConfig(): Observable<ScreenLockConfig> {
        // currentConfig is read when this method is called, and that value is emitted ahead of
        // later updates.
        return subject.startWithItem(currentConfig)
    }

    override val currentConfig: ScreenLockConfig
        get() = cachedConfig ?: ScreenLockConfig.None

    override fun getConfigs(): List<ScreenLockConfig> {
        return loadConfigs(CONFIGS_KEY)
    }

    override fun getLastConfigs(): List<ScreenLockConfig> {
        return loadConfigs(LAST_CONFIGS_KEY)
    }

    override fun getRecoverableConfigs(): List<ScreenLockConfig> {
        return loadConfigs(RECOVERABLE_CONFIGS_KEY)
    }

    override fun deleteConfig(config: ScreenLockConfig) {
        log.verbose(TAG, "[delete] config=$config")
        performStorageOperation(config) {
            // Removal is by priority, so it drops whatever config holds that priority, even if it
            // differs from the one passed in.
            remove(it.priority)
        }
    }

    override fun putConfig(config: ScreenLockConfig) {
        log.verbose(TAG, "[put] config=$config")
        performStorageOperation(config) {
            // A config with the same priority as an existing one replaces it.
            this[it.priority] = it
        }
    }

    override fun putAllConfigs(configs: List<ScreenLockConfig>, updateRecoveryNeeded: Boolean) {
        log.verbose(TAG, "[putAll] configs=$configs, updateRecovery=$updateRecoveryNeeded")
        val sortedConfigs = configs.sortedWith(PutAllComparator)
        dataSource.putList(CONFIGS_KEY, sortedConfigs)
        if (updateRecoveryNeeded) {
            dataSource.putList(
                RECOVERABLE_CONFIGS_KEY,
                sortedConfigs.filter {
                    it.recoverable
                }
            )
            // The emitted config is taken from recoverable configs only. It is None
            // when that list is empty.
            recoverableConfigSubject.onNext(
                sortedConfigs
                    .filter { it.recoverable }
                    .minByOrNull { it.priority }
                    ?: ScreenLockConfig.None
            )
        }
        // The list is sorted ascending, so this picks the lowest priority number. For priorities
        // 3, 1 and 2 it caches priority 1; an empty list caches null, and currentConfig then reads
        // None.
        cachedConfig = sortedConfigs.firstOrNull()
        subject.onNext(this.currentConfig)
    }

    override fun updateRecoveryConfigs(configs: List<ScreenLockConfig>) {
        log.verbose(TAG, "[updateRecovery] configs=$configs")
        // The sort keeps equal priorities in input order, and distinctBy keeps the first of each.
        // For A(p2), B(p1), C(p2) the sorted list is B, A, C, and B, A is stored.
        val sortedConfigs = configs.sortedWith(RecoveryComparator)
            .distinctBy { config -> config.priority }
        log.verbose(TAG, "[updateRecovery] sortedConfigs=$sortedConfigs")
        dataSource.putList(RECOVERABLE_CONFIGS_KEY, sortedConfigs)
    }

    override fun putLastConfigs(configs: List<ScreenLockConfig>) {
        dataSource.putList(
            LAST_CONFIGS_KEY,
            configs.sortedWith(LastConfigComparator)
        )
    }

    override fun observeRecoverableConfigs(): Observable<ScreenLockConfig> {
        // fromCallable defers the storage read until subscription, so each subscriber first gets
        // the lowest stored recoverable config, or None.
        return recoverableConfigSubject.startWith(
            Observable.fromCallable { getRecoverableConfigs().firstOrNull() ?: ScreenLockConfig.None })
    }

    private fun loadConfigs(key: String): List<ScreenLockConfig> {
        return dataSource.getList(key, ScreenLockConfig::class.java)
            .sortedWith(ConfigComparator)
    }

    private fun performStorageOperation(
        config: ScreenLockConfig,
        operation: MutableMap<Int, ScreenLockConfig>.(ScreenLockConfig) -> Unit,
    ) {
        // The edited config's recoverable flag decides whether putAllConfigs also rewrites the
        // recoverable list.
        val recoverable = config.recoverable
        // associateBy keeps the last config for each priority, so any duplicate priorities in
        // storage collapse to one entry here.
        val priorityConfigs = getConfigs()
            .associateBy(ScreenLockConfig::priority)
            .toMutableMap()
        priorityConfigs.operation(config)
        val newConfigs = priorityConfigs.values.toList()
        putAllConfigs(newConfigs, recoverable)
    }

    /**
     * All four comparators order configs by ascending priority.
     */
    private object ConfigComparator : Comparator<ScreenLockConfig> {
        override fun compare(a: ScreenLockConfig, b: ScreenLockConfig): Int {
            return compareValues(a.priority, b.priority)
        }
    }

    private object PutAllComparator : Comparator<ScreenLockConfig> {
        override fun compare(a: ScreenLockConfig, b: ScreenLockConfig): Int {
            return compareValues(a.priority, b.priority)
        }
    }

    private object LastConfigComparator : Comparator<ScreenLockConfig> {
        override fun compare(a: ScreenLockConfig, b: ScreenLockConfig): Int {
            return compareValues(a.priority, b.priority)
        }
    }

    private object RecoveryComparator : Comparator<ScreenLockConfig> {
        override fun compare(a: ScreenLockConfig, b: ScreenLockConfig): Int {
            return compareValues(a.priority, b.priority)
        }
    }

    private companion object {
        const val TAG = "ScreenLockConfigRepositoryImpl"
        const val CONFIGS_KEY = "configs"
        const val LAST_CONFIGS_KEY = "last_configs"
        const val RECOVERABLE_CONFIGS_KEY = "recoverable_configs"
    }
}
