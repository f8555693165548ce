/*
 * Serves two unrelated roles, chosen by constructor. Built with a FirebaseMessaging instance, an
 * authorized-entity string and a cached token, onNewToken persists a newly received token and
 * broadcasts it when it differs from the cached one. Built with a module and two providers, get()
 * dispatches on id to one module factory method and passes it both providers' values in order. The
 * three Object fields are shared by both roles, so their names fit only the token role.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;
import ru.nortezo.mcc.telephony.data.datasource.RoamingDataSource;
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository;

public final class MultiFactoryProvider implements Provider, ResultContinuation {
    /**
     * Selects the get() branch; onNewToken never reads it.
     */
    public final int id;

	public Object tokenStore;
	public Object messaging;
	public Object senderId;

	public MultiFactoryProvider(Object messaging, Object senderId, Object tokenStore, int id) {
        this.id = id;
        this.messaging = messaging;
        this.senderId = senderId;
        this.tokenStore = tokenStore;
    }

	@Override
	public final Task onNewToken(final Object result) {
		FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.messaging;
		String authorizedEntity = (String) this.senderId;
		com.google.firebase.messaging.Store.Token cachedToken = (com.google.firebase.messaging.Store.Token) this.tokenStore;
		String token = (String) result;
		com.google.firebase.messaging.Store store = FirebaseMessaging.getStore(firebaseMessaging.context);
		String subtype = firebaseMessaging.getSubtype();
		String appVersion = firebaseMessaging.metadata.getAppVersionCode();
		// Locks the store object so that writes from code that also locks it do not interleave;
		// commit writes synchronously before the lock is released.
		synchronized (store) {
			String encodedToken = com.google.firebase.messaging.Store.Token.encode(token, appVersion, System.currentTimeMillis());
			// When encode gives null nothing is persisted, but the change check below still runs.
			if (encodedToken != null) {
				SharedPreferences.Editor editor = store.store.edit();
				editor.putString(store.createTokenKey(subtype, authorizedEntity), encodedToken);
				editor.commit();
			}
		}

		// Example: no cached token, or cached "abc" against a new "xyz", leads to a broadcast; an
		// equal token is only persisted.
		if (cachedToken == null || !token.equals(cachedToken.token)) {
			ConfigHolder app = firebaseMessaging.firebaseApp;

			app.ensureNotDeleted();

			// Only the Firebase default app announces new tokens; named secondary apps just
			// persist them.
			if ("[DEFAULT]".equals(app.name)) {
				// Level 3 is Log.DEBUG, so the message is built only when debug logging is enabled
				// for this tag.
				if (Log.isLoggable("FirebaseMessaging", 3)) {
					ConfigHolder currentApp = firebaseMessaging.firebaseApp;
					currentApp.ensureNotDeleted();
					String appName = String.valueOf(currentApp.name);
					StringBuilder message = new StringBuilder(20 + appName.length());
					message.append("Invoking onNewToken for app: ");
					message.append(appName);
					Log.d("FirebaseMessaging", message.toString());
				}

				Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
				intent.putExtra("token", token);
				(new BroadcastProcessor(firebaseMessaging.context)).process(intent);
			}
		}

		return TaskFactory.forResult(token);
	}

	@Override
	public final Object get() {
		// Each branch casts tokenStore to the module type for that id, so a module that does not
		// match the id fails with ClassCastException. Ids 1, 5 and any id not listed fall to the
		// RoamingModule default.
		return switch (id) {
			case 0 -> {
				// Id 0 uses no module: all three fields must be providers, and the result is built
				// directly without a null check.
				Context context = (Context) ((Provider) messaging).get();
				TimeClock firstClock = (TimeClock) ((Provider) senderId).get();
				TimeClock secondClock = (TimeClock) ((Provider) tokenStore).get();

				yield new CreationContextSource(context, firstClock, secondClock);
			}
			case 2 -> {
				ApplicatorModule module = (ApplicatorModule) tokenStore;
				AddOrUpdateApnUseCase apnUseCase = (AddOrUpdateApnUseCase) ((Provider) messaging).get();
				RemoveApnUseCase removeApnUseCase = (RemoveApnUseCase) ((Provider) senderId).get();

				// As in the other module branches, a null factory result becomes a
				// NullPointerException instead of being returned.
				yield Objects.requireNonNull(module.createApnApplicator(apnUseCase,
						removeApnUseCase), "Cannot return null from a non-@Nullable @Provides method");

			}
			case 3 -> {
				BatteryModule module = (BatteryModule) tokenStore;
				Context context = (Context) ((Provider) messaging).get();

				KnoxInfo knoxInfo = (KnoxInfo) ((Provider) senderId).get();

				yield Objects.requireNonNull(module.createKnoxBatteryApi(context,
						knoxInfo), "Cannot return null from a non-@Nullable @Provides method");
			}
			case 4 -> {
				MonitorConfigModule module = (MonitorConfigModule) tokenStore;

				ServerConnectionRepository connectionRepository = (ServerConnectionRepository) ((Provider) messaging).get();

				DirectBootAwareLazyFactory lazyFactory = (DirectBootAwareLazyFactory) ((Provider) senderId).get();

				yield Objects.requireNonNull(module.createSocketServerConfigRepository(connectionRepository,
						lazyFactory), "Cannot return null from a non-@Nullable @Provides method");
			}
			case 6 -> {
				MessagingModule module = (MessagingModule) tokenStore;
				PersistentTokenDataSource dataSource = (PersistentTokenDataSource) ((Provider) messaging).get();
				RemoteTokenDataSource remoteTokenDataSource = (RemoteTokenDataSource) ((Provider) senderId).get();

				yield Objects.requireNonNull(module.provideNotificationTokenRepository(dataSource,
						remoteTokenDataSource), "Cannot return null from a non-@Nullable @Provides method");
			}
			case 7 -> {
				DownloadsModule module = (DownloadsModule) tokenStore;
				LocalFileDataSource localFileDataSource = (LocalFileDataSource) ((Provider) messaging).get();

				FileSource fileSource = (FileSource) ((Provider) senderId).get();

				yield Objects.requireNonNull(module.createFileRepository(localFileDataSource,
						fileSource), "Cannot return null from a non-@Nullable @Provides method");
			}
			case 8 -> {
				AppModule module = (AppModule) tokenStore;
				SourceHolderRepositoryFactory sourceHolderRepositoryFactory = (SourceHolderRepositoryFactory) ((Provider) messaging)
						.get();

				yield Objects.requireNonNull(module.provideClearAssignmentsTask(sourceHolderRepositoryFactory,
						(ProcessedHolderRepositoryFactory) ((Provider) senderId).get()), "Cannot return null from a non-@Nullable @Provides method");
			}
			case 9 -> {
				AppModule2 module = (AppModule2) tokenStore;

				Context context = (Context) ((Provider) messaging).get();

				KnoxInfo knoxInfo = (KnoxInfo) ((Provider) senderId).get();

				yield Objects.requireNonNull(module.provideKnoxComponent(context,
						knoxInfo), "Cannot return null from a non-@Nullable @Provides method");

			}
			case 10 -> {
				ScreenLockModule module = (ScreenLockModule) tokenStore;
				ScreenLockConfigRepository configRepository = (ScreenLockConfigRepository) ((Provider) messaging).get();

				Object eventRepository = ((Provider) this.senderId).get();

				yield Objects.requireNonNull(module.createSendCurrentStateEventUseCase(configRepository,
						(ScreenLockEventRepository) eventRepository), "Cannot return null from a non-@Nullable @Provides method");
			}
			default -> {
				RoamingModule module = (RoamingModule) tokenStore;
				Context context = (Context) ((Provider) messaging).get();

				Object simCardInfoRepository = ((Provider) this.senderId).get();

				RoamingDataSource source = module.createRoamingDataSource(context,
						(SimCardInfoRepository) simCardInfoRepository);
				yield Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
			}

		};

	}

	/**
	 * Stores the module in tokenStore, the first provider in messaging and the second in senderId;
	 * get() reads them in that mapping.
	 */
	public MultiFactoryProvider(Object module, Provider firstProvider, Provider secondProvider, int id) {
        this.id = id;
        this.tokenStore = module;
        this.messaging = firstProvider;
        this.senderId = secondProvider;
    }
}
