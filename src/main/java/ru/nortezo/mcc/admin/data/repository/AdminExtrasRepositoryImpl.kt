/*
 * Stores a single AdminExtras value under one key, in a data source taken from the lazy factory on
 * every call. Reads and writes mirror each other: writing null deletes the key, and reading a
 * missing key returns null.
 */
package ru.nortezo.mcc.admin.data.repository

import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

import unnamed.AdminExtrasDataSource

/**
 * Реализация репозитория дополнительных параметров, предоставляемых
 * администратору при настройке профиля/устройства.
 */
class AdminExtrasRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<AdminExtrasDataSource>
) : AdminExtrasRepository {

    companion object {
        // Тег для логов
        private const val TAG = "AdminExtrasRepositoryImpl"

        // Ключ для сохранения расширенных параметров администратора
        private const val EXTRAS_KEY = "extras_key"
    }

    override fun getAdminExtras() =
        dsFactory.get().run {
            // The key is checked first so that an unset value reads as null rather than as the
            // empty AdminExtras() passed to get as a fallback.
            if (hasKey(EXTRAS_KEY)) {
                get(EXTRAS_KEY, AdminExtras())
            } else {
                null
            }
        }

    override fun setAdminExtras(extras: AdminExtras?) {
        if (extras != null) {
            dsFactory.get().put(EXTRAS_KEY, extras)
        } else {
            dsFactory.get().delete(EXTRAS_KEY)
        }
    }
}
