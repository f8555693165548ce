package ru.nortezo.mcc.fcm.framework.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.AppLogger
import unnamed.FcmBaseMessage
import unnamed.NotificationComponent
import unnamed.RemoteMessageMapper
import unnamed.SaveNotificationTokenUseCase
import unnamed.UnitSingleAction

/**
 * Сервис Firebase Cloud Messaging (FCM), обрабатывающий входящие push-сообщения и токены устройства.
 *
 * Этот сервис:
 * - Получает сообщения через FCM и преобразует их в доменную модель.
 * - Отправляет сообщения и токены устройства в соответствующие UseCase.
 * - Использует RxJava подписки для обработки токенов и сообщений в фоновом режиме.
 *
 * Требует, чтобы [RemoteMessageMapper] и [UploadDeviceTokenUseCase] были внедрены через Dagger.
 */
class FCMService : FirebaseMessagingService() {

    @Inject
    lateinit var remoteMessageMapper: RemoteMessageMapper
    @Inject
    lateinit var deviceRegistrar: SaveNotificationTokenUseCase
    @Inject
    lateinit var deviceInfoProvider: UnitSingleAction

    // Обработчики Rx-подписок
    private var tokenSubscription: Disposable? = null
    private var messageSubscription: Disposable? = null

    // Субъекты для передачи токенов и сообщений между потоками
    private val tokenSubject = PublishSubject.create<String>()
    private val messageSubject = PublishSubject.create<FcmBaseMessage>()


    /**
     * Вызывается при получении нового входящего сообщения от FCM.
     *
     * @param remoteMessage Исходное сообщение от Firebase.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.info("FCMService", "Message received: ${remoteMessage.data}")
        val mappedMessage = remoteMessageMapper.map(remoteMessage)
        messageSubject.onNext(mappedMessage)
    }

    /**
     * Вызывается при создании сервиса. Инициализирует зависимости и Rx-подписки.
     */
    override fun onCreate() {
        super.onCreate()
        AppLogger.debug("FCMService", "onCreate")
        val appComponent = AppComponentHolder.getNotificationComponent() as NotificationComponent
        // Injection has to happen here, before any FCM callback runs: onMessageReceived reads
        // remoteMessageMapper directly, and an uninjected lateinit field throws.
        appComponent.inject(this)

        // Подписка на изменения токена устройства
        tokenSubscription?.dispose()
        // The subject keeps no items, so it must be subscribed in onCreate, before onNewToken can
        // emit. distinctUntilChanged uploads a repeated token only once per service instance. Any
        // error ends this chain for good, and later tokens are dropped until the service is
        // created again.
        tokenSubscription = tokenSubject
            .distinctUntilChanged()
            .flatMapSingle { token -> deviceRegistrar.execute(token) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    AppLogger.info("FCMService", "Token subscription failed irrecoverably: ${error.message}")
                }
            )

        // Подписка на события входящих сообщений
        messageSubscription?.dispose()
        // flatMap lets several requests run at once, and they may complete in any order. As with
        // tokens, a failed message is logged; unlike tokens, later messages are still handled.
        messageSubscription = messageSubject
            .flatMapMaybe { remoteMessage ->
                deviceInfoProvider.execute(remoteMessage)
                    .doOnError { error ->
                        AppLogger.info("FCMService", "Message handling failed: ${error.message}")
                    }
                    .onErrorComplete()
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    AppLogger.info("FCMService", "Message subscription failed irrecoverably: ${error.message}")
                }
            )

    }

    /**
     * Вызывается при получении нового токена FCM или его обновлении.
     *
     * @param token Новый токен устройства.
     */
    override fun onNewToken(token: String) {
        tokenSubject.onNext(token)
    }

    /**
     * Вызывается при уничтожении сервиса. Освобождает ресурсы и сбрасывает подписки.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug("FCMService", "onDestroy")
        tokenSubscription?.dispose()
        tokenSubscription = null
        messageSubscription?.dispose()
        messageSubscription = null
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
