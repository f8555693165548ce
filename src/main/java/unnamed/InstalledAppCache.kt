package unnamed

import ru.nortezo.mcc.applications.model.InstalledApp
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps two independent caches, and every call picks one by its priority flag.
 */
internal class InstalledAppCache(private val appInfoProviderFactory: AppInfoProviderFactory): CachedAppInfoProvider {

    /**
     * Кеш установленных приложений, ключ - поле [InstalledApp.uid] установленного приложения.
     */
    private val appCache = ConcurrentHashMap<String, InstalledApp>()

    /**
     * Кеш приоритетных приложений, ключ - поле [InstalledApp.uid] установленного приложения.
     */
    private val priorityAppCache = ConcurrentHashMap<String, InstalledApp>()

    companion object {
        /** Тег класса, для внутреннего использования */
        private const val CLASS_TAG = "CachedAppInfoProviderImpl"

        const val CACHE_VERSION = 0
    }

    /**
     * This check and the two below always go to the provider and never read a cache.
     */
    override fun isInstalled(uid: String) = getProvider().isInstalled(uid)

    override suspend fun getApps(priority: Boolean) = getAppsFromCache(if (priority) priorityAppCache else appCache, priority)

    override suspend fun refreshApps(priority: Boolean) {
        loadAppsInto(if (priority) priorityAppCache else appCache, priority)
    }

    override fun hasAppInfo(packageName: String?) = getProvider().hasAppInfo(packageName)

    override fun isAppEnabled(uid: String) = getProvider().isAppEnabled(uid)

    /**
     * On a miss the provider result is returned but not stored.
     */
    override suspend fun getAppInfo(packageName: String, priority: Boolean) = (if (priority) priorityAppCache else appCache).run {
        get(packageName) ?: getProvider().getAppInfo(packageName, priority)
    }

    /**
     * Обновляет состояние для единичного приложения.
     *
     * @param packageName идентификатор пакета для обновления информации.
     * @param priority флаг, указывающий на то, когда значение лежало в приоритетном кеше до обновления,
     *  или должно быть добавлено в него после обновления.
     * @return `true`, если информация обновилась или удалилась, `false` во всех остальных случаях.
     */
    override suspend fun refreshApp(packageName: String, priority: Boolean): Boolean {
        return updateAppInfo(if (priority) priorityAppCache else appCache, packageName, priority)
    }

    /**
     * Возвращает содержимое кеша, а если кеш пуст - список приложений от провайдера.
     *
     * @return Список установленных пакетов.
     */
    private suspend fun getAppsFromCache(
        cache: ConcurrentHashMap<String, InstalledApp>,
        priority: Boolean
    ): List<InstalledApp> {
        // An empty cache falls back to a live provider query on every call, without filling the
        // cache.
        if (cache.isEmpty()) return getProvider().getApps(priority)
        return cache.values.toList()
    }

    private fun getProvider() = appInfoProviderFactory.get()

    /**
     * Очищает кеш и заполняет его установленными приложениями; при ошибке кеш остаётся пустым.
     * @param priority флаг, указывающий на то, когда значение должно быть добавлено в приоритетный кеш.
     */
    private suspend fun loadAppsInto(
        cache: ConcurrentHashMap<String, InstalledApp>,
        priority: Boolean
    ) {
        // While loading, readers see an empty cache and therefore get provider results.
        cache.clear()
        val apps = try { getProvider().getApps(priority) } catch (e: Throwable) { emptyList() }
        apps.forEach {
            // If two apps share a uid, the later one wins.
            cache[it.uid] = it
        }
    }

    /**
     * Обновляет состояние кеша по установленному приложению.
     * @return Флаг, указывающий, изменилось ли состояние.
     */
    private suspend fun updateAppInfo(
        cache: ConcurrentHashMap<String, InstalledApp>,
        packageName: String,
        priority: Boolean
    ): Boolean {
        // A provider failure is treated the same as a removed app.
        val appInfo = try { getProvider().getAppInfo(packageName, priority) } catch (e: Throwable) { null }
        return if (appInfo == null) {
            val lastValue = cache[packageName]
            // A removal counts as a change only when an entry existed.
            val changed = cache.containsKey(packageName)
            Logger2.consoleLogger.debug(
                CLASS_TAG,
                "removed uid=$packageName, last=$lastValue, changed=$changed"
            )
            cache.remove(packageName)
            changed
        } else {
            val lastValue = cache[packageName]
            // This compares with equals, so a first insert counts as changed because null differs
            // from appInfo.
            val changed = lastValue != appInfo
            Logger2.consoleLogger.debug(
                CLASS_TAG,
                "updated appInfo=$appInfo, last=${lastValue.toString()}, changed=$changed"
            )
            cache[packageName] = appInfo
            changed
        }
    }
}
