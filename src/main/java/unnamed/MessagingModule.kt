/*
 * Wires the push-messaging and notification-token graph by hand, and every call builds a fresh
 * instance. Incoming FCM data goes from the base64-aware server mapper into the command router,
 * and FcmMessageHandler pairs that router with the command handler. Tokens are kept in a private
 * preferences file and reported through the universal event use case. A repository joins both
 * sources and feeds the get and save use cases, which the token sync combines.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.util.base64.Base64Utils

class MessagingModule {

    fun provideCommandMessageMapper(
        base64Utils: Base64Utils
    ): ServerMapper {
        return ServerConnectionMapper(base64Utils = base64Utils)
    }

    fun provideFcmDataMessageMapper(
        commandMessageMapper: ServerMapper
    ): FcmDataMessageMapper {
        return CommandMessageRouter(commandMessageMapper = commandMessageMapper)
    }

    fun provideNotificationTokenStore(
        prefs: SharedPreferences
    ): PersistentTokenDataSource {
        return PreferencesDataSourceImpl(prefs = prefs)
    }

    fun provideRemoteTokenDataSource(
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): RemoteTokenDataSource {
        return UniversalEventSenderImpl(sendUniversalEventUseCase = sendUniversalEventUseCase)
    }

    fun provideMessagingTokenPrefs(context: Context): SharedPreferences {
        // MODE_PRIVATE restricts the file to this app. The name must stay fixed, or previously
        // stored tokens will no longer be found.
        return context.getSharedPreferences("messaging_token_prefs", Context.MODE_PRIVATE)
    }

    fun provideGetNotificationTokenUseCase(
        notificationTokenRepository: TokenRepository
    ): GetNotificationTokenUseCase {
        return NotificationTokenSource(notificationTokenRepository = notificationTokenRepository)
    }

    fun provideHandleFcmCommandUseCase(): CommandHandler {
        return FcmCommandHandler()
    }

    /**
     * Needs the outputs of provideHandleFcmCommandUseCase and provideFcmDataMessageMapper, so
     * those must be built first.
     */
    fun provideFcmCommandHandler(
        handleFcmCommandUseCase: CommandHandler,
        fcmDataMessageMapper: FcmDataMessageMapper
    ): UnitSingleAction {
        return FcmMessageHandler(
            handleFcmCommandUseCase = handleFcmCommandUseCase,
            fcmDataMessageMapper = fcmDataMessageMapper
        )
    }

    fun provideNotificationTokenRepository(
        persistentDs: PersistentTokenDataSource,
        remoteDs: RemoteTokenDataSource
    ): TokenRepository {
        return TokenRepositoryImpl(
            persistentDs = persistentDs,
            remoteDs = remoteDs
        )
    }

    fun provideTimeProvider(): RemoteMessageMapper {
        return DataMapper()
    }

    fun provideSaveNotificationTokenUseCase(
        notificationTokenRepository: TokenRepository
    ): SaveNotificationTokenUseCase {
        return NotificationTokenUseCase(notificationTokenRepository = notificationTokenRepository)
    }

    /**
     * The repository has to exist before both use cases, and both use cases before this sync.
     */
    fun provideNotificationTokenSync(
        getNotificationTokenUseCase: GetNotificationTokenUseCase,
        saveNotificationTokenUseCase: SaveNotificationTokenUseCase
    ): SingleProvider {
        return NotificationTokenSync(
            getNotificationTokenUseCase = getNotificationTokenUseCase,
            saveNotificationTokenUseCase = saveNotificationTokenUseCase
        )
    }
}
