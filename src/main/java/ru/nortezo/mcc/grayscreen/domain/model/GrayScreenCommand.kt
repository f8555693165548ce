package ru.nortezo.mcc.grayscreen.domain.model

/**
 * Представляет команду, которую логика серого экрана передает слою отображения.
 *
 * Эта sealed class определяет конкретные действия или состояния, которые UI должен
 * отобразить или выполнить.
 */
sealed class GrayScreenCommand {
    /** Отсутствие активной команды для UI (например, состояние покоя). */
    object None : GrayScreenCommand()

    /** Команда для отключения оптимизации энергопотребления. */
    object DisableBatteryOptimization : GrayScreenCommand()

    /** Запрос на активацию прав администратора устройства. */
    object AdminRequest : GrayScreenCommand()

    /** Запрос на подтверждение пользовательского соглашения. */
    object UserAgreementRequest : GrayScreenCommand()

    /** Запрос на предоставление разрешения "Поверх других окон". */
    object OverlayRequest : GrayScreenCommand()

    /** Запрос на предоставление разрешения доступа к файлам. */
    object FilesAccessRequest : GrayScreenCommand()

    /** Запрос на предоставление разрешения доступа к статистике использования. */
    object UsageStatsRequest : GrayScreenCommand()

    /**
     * Запрос на предоставление общего разрешения на установку приложений из "Неизвестных источников".
     */
    object UnknownAppsPermissionsRequest : GrayScreenCommand()

    /** Запрос на предоставление разрешения на изменение системных настроек. */
    object SystemSettingsPermissionRequest : GrayScreenCommand()

    /**
     * Команда для отображения окна настроек приложения для предоставления
     * особых разрешений.
     *
     * @param message ID строкового ресурса с сообщением для пользователя.
     */
    data class ShowApplicationSettings(val message: Int) : GrayScreenCommand()

    /** Запрос на предоставление стандартных системных разрешений времени выполнения (Runtime Permissions). */
    data class PermissionsRequest(val permissions: List<String>) : GrayScreenCommand()

    /** Запрос на предоставление разрешений на доступ к местоположению. */
    data class LocationPermissionRequest(
        val permissions: List<String>,
        val text: String? // Необязательный пояснительный текст для диалога
    ) : GrayScreenCommand()

    /**
     * Команда для отображения диалогового окна с ошибкой.
     *
     * @param message Текст сообщения об ошибке.
     */
    data class ShowErrorDialog(val message: String) : GrayScreenCommand()

    /** Команда для отображения диалога с ошибкой и действием "Перезагрузить". */
    data class ShowErrorDialogWithRebootAction(val message: String) : GrayScreenCommand()

    /** Команда для отображения диалога с ошибкой и действием "Завершить". */
    data class ShowErrorDialogWithFinishAction(val message: String) : GrayScreenCommand()

    /** Команда для отображения диалога с ошибкой и действием "Сбросить". */
    data class ShowErrorDialogWithWipeAction(val message: String) : GrayScreenCommand()

    /**
     * Команда для отображения информационного или предупреждающего диалогового окна
     * с одним действием (например, "ОК").
     *
     * @param message Текст сообщения.
     * @param okButtonText Текст для кнопки подтверждения.
     */
    data class ShowWarningDialog(val message: String, val okButtonText: String) : GrayScreenCommand()

    /** Команда для отображения диалога, подтверждающего действие сброса (wipe). */
    object ShowWipeDialog : GrayScreenCommand()

    /** Команда для отображения диалога (или запроса), подтверждающего перезагрузку. */
    object ShowRebootRequest : GrayScreenCommand()
}
