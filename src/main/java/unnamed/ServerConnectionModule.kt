/*
 * Dagger module that builds two Room handles on the same database name, one in device-protected
 * storage and one in ordinary storage, and passes both to the repository together with boot
 * information. The device-protected DAO is nullable: it is null below API N, or when creating the
 * protected context throws. The ordinary DAO is always built and is told apart by the
 * RocksDbAccess qualifier.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.annotation.Nullable
import androidx.room.Room
import dagger.Module
import dagger.Provides
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.serverconnection.data.datasource.room.ServerConnectionDb
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository

/**
 * Server connection module
 *
 */
@Module
class ServerConnectionModule {

    /**
     * Provides device protected storage
     *
     * @param context
     * @return
     */
    @Provides
    @Nullable
    fun provideDeviceProtectedStorage(context: Context): ServerConnectionDao? {
        // Device-protected storage contexts exist only from API 24 (N) onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return null

        return runCatching { context.createDeviceProtectedStorageContext() }
            .getOrNull()
            ?.let { protectedContext ->
                Room.databaseBuilder(
                    protectedContext,
                    ServerConnectionDb::class.java,
                    "server_connection.db"
                ).build().serverConnectionDao()
            }
    }

    /**
     * Provides storage
     *
     * @param context
     * @return
     */
    @Provides
    @RocksDbAccess
    fun provideStorage(context: Context): ServerConnectionDao {
        // No scope annotation sits on this method, so each injection builds a fresh Room database.
        val db = Room.databaseBuilder(
            context,
            ServerConnectionDb::class.java,
            "server_connection.db"
        ).build()
        return db.serverConnectionDao()
    }

    /**
     * Provides server connection repository
     *
     * @param userStorageDs
     * @param deviceStorageDs
     * @param bootInfoRepository
     * @return
     */
    @Provides
    fun provideServerConnectionRepository(
        @RocksDbAccess userStorageDs: ServerConnectionDao,
        @Nullable deviceStorageDs: ServerConnectionDao?,
        bootInfoRepository: BootInfoRepository
    ): ServerConnectionRepository {
        // deviceStorageDs may be null, and the repository receives it as is.
        return ServerConnectionRepositoryImpl(userStorageDs, deviceStorageDs, bootInfoRepository)
    }
}
