package ru.nortezo.mcc.admin.domain.repository

import ru.nortezo.mcc.admin.domain.model.AdminExtras

/**
 * Репозиторий дополнительных параметров, предоставляемых администратору при настройке
 * профиля/устройства.
 */
interface AdminExtrasRepository {

    /**
     * Null when nothing is stored.
     */
    fun getAdminExtras(): AdminExtras?

    /**
     * Null removes the stored extras.
     */
    fun setAdminExtras(extras: AdminExtras?)
}
