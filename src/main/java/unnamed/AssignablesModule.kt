package unnamed

import android.content.Context
import androidx.room.Room
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.data.repository.ProcessedHolderRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.data.repository.SourceHolderRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo

/**
 * Factory methods wiring assignables data sources and repositories; both databases are reached
 * through direct-boot-aware lazy factories, never opened here. The entity database, the remote
 * data sources, the substitutions and the assigned certificates wait in AssignablesModule.2.kt.
 */
class AssignablesModule {

    fun createProcessedHolderRepositoryFactory(
        assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
    ): ProcessedHolderRepositoryFactory = ProcessedHolderRepositoryFactoryImpl(assignableHolderDbFactory)

    /**
     * The certificate, processed holder and source holder repositories all take a holder database
     * factory; pass the same instance to keep them on one database.
     */
    fun createSourceHolderRepositoryFactory(
        assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
    ): SourceHolderRepositoryFactory = SourceHolderRepositoryFactoryImpl(assignableHolderDbFactory)

    /**
     * Same construction as createAssignableEntityDbFactory but for the holder database; change
     * creators in both together.
     */
    fun createAssignableHolderDbFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<AssignableHolderDb> = DirectBootLazyFactoryImpl<AssignableHolderDb>(
        context = context,
        deviceInfo = deviceInfo,
        bootInfoRepository = bootInfoRepository,
        deviceProtectedCreator = ASSIGNABLE_DB_FACTORY,
        defaultCreator = ASSIGNABLE_DB_FACTORY
    )

    private companion object {
        /**
         * The holder database's creator (the merged ConfigurationFactory's kind 4): version 2 is
         * migrated to 3; a version 1 file is dropped and recreated, so its data is lost.
         */
        val ASSIGNABLE_DB_FACTORY = DirectBootLazyFactoryImpl.Creator<AssignableHolderDb> { context ->
            Room.databaseBuilder(context, AssignableHolderDb::class.java, "assignable_holders.db")
                .addMigrations(AssignableHolderDb.MIGRATION_2_3)
                .fallbackToDestructiveMigrationFrom(1)
                .build()
        }
    }
}
