/*
 * Builds the assignables data layer by hand: Room-backed database factories, remote data sources
 * over the MDM request repository, and repositories or repository factories that take those as
 * inputs. Two database factories sit at the root. The holder database factory feeds the
 * assigned-certificates, processed-holder and source-holder repositories, and the entity database
 * factory feeds the entity and substitutions repository factories. Each method constructs a new
 * object on every call, so repositories share one database factory only if the caller passes them
 * the same instance. The data sources and database factories have to be created before the
 * repositories that take them.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSource
import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSourceImpl
import ru.nortezo.mcc.assignables.data.datasource.RemoteReferenceDataSource
import ru.nortezo.mcc.assignables.data.datasource.RemoteReferenceDataSourceImpl
import ru.nortezo.mcc.assignables.data.datasource.RemoteSubstitutionsDataSource
import ru.nortezo.mcc.assignables.data.datasource.RemoteSubstitutionsDataSourceImpl
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.data.repository.AssignableEntityRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.data.repository.AssignedCertificatesRepositoryImpl
import ru.nortezo.mcc.assignables.data.repository.ProcessedHolderRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.data.repository.SourceHolderRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.data.repository.SubstitutionsRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import ru.nortezo.mcc.util.base64.Base64Utils

class AssignablesModule {
    /**
     * Takes only the holder database factory, the same input type used by the source-holder and
     * processed-holder repository factories.
     */
    fun createAssignedCertificatesRepository(
        assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
    ): AssignedCertificatesRepository =
        AssignedCertificatesRepositoryImpl(assignableHolderDbFactory)

    /**
     * Pairs the remote reference and assignable sources with the local entity database factory;
     * the substitutions factory is the only other consumer of that entity database type.
     */
    fun createAssignableEntityRepositoryFactory(
        remoteReferenceDataSource: RemoteReferenceDataSource,
        remoteAssignableDataSource: RemoteAssignableDataSource,
        assignableEntityDbFactory: DirectBootAwareLazyFactory<AssignableEntityDb>
    ): AssignableRepositoryFactory {
        return AssignableEntityRepositoryFactoryImpl(
            remoteReferenceDataSource,
            remoteAssignableDataSource,
            assignableEntityDbFactory
        )
    }

    /**
     * The device-protected slot gets the in-memory creator, so anything cached through it is not
     * kept in a file and is lost once that database is closed; the default slot gets the
     * file-backed creator.
     */
    fun createAssignableEntityDbFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<AssignableEntityDb> {
        return DirectBootLazyFactoryImpl<AssignableEntityDb>(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            deviceProtectedCreator = ENTITY_DB_ESSENTIAL,
            defaultCreator = ENTITY_DB_FACTORY
        )
    }

    fun createProcessedHolderRepositoryFactory(
        assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
    ): ProcessedHolderRepositoryFactory = ProcessedHolderRepositoryFactoryImpl(assignableHolderDbFactory)

    /**
     * The only data source that also needs Base64 and monitor settings; all three remote sources
     * take the MDM request repository.
     */
    fun createRemoteAssignableDataSource(
        base64Utils: Base64Utils,
        mdmRequestRepository: MdmRequestRepository,
        monitorSettingsRepository: MonitorSettingsRepository

    ): RemoteAssignableDataSource = RemoteAssignableDataSourceImpl(
        base64Utils, mdmRequestRepository, monitorSettingsRepository
    )

    fun createRemoteReferenceDataSource(mdmRequestRepository: MdmRequestRepository): RemoteReferenceDataSource =
        RemoteReferenceDataSourceImpl(mdmRequestRepository)

    fun createRemoteSubstitutionsDataSource(mdmRequestRepository: MdmRequestRepository):
            RemoteSubstitutionsDataSource = RemoteSubstitutionsDataSourceImpl(mdmRequestRepository)

    fun createSourceHolderRepositoryFactory(
        assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
    ): SourceHolderRepositoryFactory = SourceHolderRepositoryFactoryImpl(assignableHolderDbFactory)

    /**
     * Uses the entity database factory rather than the holder one, so substitutions are stored in
     * an entity database.
     */
    fun createSubstitutionsRepositoryFactory(
        remoteSubstitutionsDataSource: RemoteSubstitutionsDataSource,
        assignableEntityDbFactory: DirectBootAwareLazyFactory<AssignableEntityDb>
    ): SubstitutionsRepositoryFactory =
        SubstitutionsRepositoryFactoryImpl(remoteSubstitutionsDataSource, assignableEntityDbFactory)

    /**
     * Both slots get the same file-backed creator, so the holder database is built as
     * assignable_holders.db either way, unlike the entity database, which switches to memory.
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

    /**
     * These creators are built once when the class loads and are shared by every factory the
     * methods above return.
     */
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

        /** The entity cache before unlock: in memory (the merged FunctionSwitch's kind 6). */
        val ENTITY_DB_ESSENTIAL = DirectBootLazyFactoryImpl.Creator<AssignableEntityDb> { context ->
            Room.inMemoryDatabaseBuilder(context, AssignableEntityDb::class.java).build()
        }

        /** The entity cache file, recreated on a version change (the merged DispatchFunction2's kind 7). */
        val ENTITY_DB_FACTORY = DirectBootLazyFactoryImpl.Creator<AssignableEntityDb> { context ->
            Room.databaseBuilder(context, AssignableEntityDb::class.java, AssignableEntityDb.DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
