package ru.nortezo.mcc.applications.model

/**
 * Представляет приложение, установленное на устройстве.
 * @property uid Идентификатор приложения
 * @property title Название приложения
 * @property version Версия приложения
 * @property version_code Код версии приложения
 * @property enabled Приложение включено
 * @property can_uninstall Приложение можно удалить
 * @property can_disable Приложение можно отключить
 */
data class InstalledApp (
    val uid: String ="undefined",
    val title: String ="undefined",
    val version: String ="undefined",
    val version_code: String ="undefined",
    val enabled: Boolean = false,
    val can_uninstall: Boolean = false,
    val can_disable: Boolean = false,
    val installed_by_safephone: Boolean = false,
    val managed: Boolean = false
)
